package k1;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class a_2 {
    public a_2_A A;
    public a_2_B B;
    public a_2_C C;

    public a_2() {
    }

    public void a(Object p0) {
    }
}
