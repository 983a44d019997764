package u4;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class i {

    public i() {
    }

    public i(Object p0) {
    }

    public void P(Object p0) {
    }

    public void g(Object p0, String p1) {
    }
}
