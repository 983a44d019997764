package z3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that AssetFallbackNetwork uses.
 */
public class r_2_e_c {

    public r_2_e_c() {
    }

    public <T> T a(Object p0) {
        return null;
    }
}
