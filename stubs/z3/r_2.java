// Stand-in for z3.r_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package z3;

public class r_2 {
    public static r_2_e e;

    public r_2() {
    }
}
