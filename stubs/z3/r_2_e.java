// Stand-in for z3.r_2_e, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package z3;

public class r_2_e {
    public r_2_e_c c;

    public r_2_e() {
    }
}
