package z3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that AssetFallbackNetwork uses.
 */
public class p_2 {
    public static p_2_g g;

    public p_2() {
    }
}
