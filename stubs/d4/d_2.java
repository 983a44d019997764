package d4;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that AssetFallbackNetwork uses.
 */
public class d_2 {

    public d_2() {
    }
}
