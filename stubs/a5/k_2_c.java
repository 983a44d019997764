// Stand-in for a5.k_2_c, an internal of the Google Mobile Ads SDK (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package a5;

public class k_2_c {

    public k_2_c() {
    }

    public <T> T a(Object p0) {
        return null;
    }
}
