package w4;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that AssetFallbackNetwork uses.
 */
public class f_2 {
    public static w4.f_2 b;

    public f_2() {
    }

    public int c(Object p0, int p1) {
        return 0;
    }
}
