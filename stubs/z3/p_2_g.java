package z3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that AssetFallbackNetwork uses.
 */
public class p_2_g {
    public d4.d_2 a;

    public p_2_g() {
    }
}
