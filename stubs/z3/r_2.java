package z3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that AssetFallbackNetwork uses.
 */
public class r_2 {
    public static r_2_e e;

    public r_2() {
    }
}
