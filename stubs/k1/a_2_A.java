package k1;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class a_2_A {

    public a_2_A() {
    }

    public void set(boolean p0) {
    }
}
