package w4;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that AssetFallbackNetwork uses.
 */
public class j_2 {

    public j_2() {
    }

    public j_2(Object p0, int p1) {
    }

    public <T> T b(Object p0) {
        return null;
    }
}
