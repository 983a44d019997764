// Stand-in for u4.i, an internal of the Google Mobile Ads SDK (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package u4;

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
