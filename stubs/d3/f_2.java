package d3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class f_2 {
    public d3.a_2 z;

    public f_2() {
    }

    public void a(Object p0) {
    }
}
