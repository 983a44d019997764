// Stand-in for w4.j_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package w4;

public class j_2 {

    public j_2() {
    }

    public j_2(Object p0, int p1) {
    }

    public <T> T b(Object p0) {
        return null;
    }
}
