package o9;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class c_2 {
    public Object z;

    public c_2() {
    }

    public c_2(int p0, Object p1, Object p2) {
    }
}
