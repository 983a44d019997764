package z3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that AssetFallbackNetwork uses.
 */
public class r_2_e {
    public r_2_e_c c;

    public r_2_e() {
    }
}
