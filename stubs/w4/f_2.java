// Stand-in for w4.f_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package w4;

public class f_2 {
    public static w4.f_2 b;

    public f_2() {
    }

    public int c(Object p0, int p1) {
        return 0;
    }
}
