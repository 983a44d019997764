package shared;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that ShareClickListener uses.
 */
public class AdsGlobals {
    public static AdsGlobals_instance instance;

    public AdsGlobals() {
    }
}
