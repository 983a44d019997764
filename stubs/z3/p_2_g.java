// Stand-in for z3.p_2_g, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package z3;

public class p_2_g {
    public d4.d_2 a;

    public p_2_g() {
    }
}
