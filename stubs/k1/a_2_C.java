package k1;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class a_2_C {

    public a_2_C() {
    }

    public void d() {
    }
}
