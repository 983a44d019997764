// Stand-in for z3.p_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package z3;

public class p_2 {
    public static p_2_g g;

    public p_2() {
    }
}
