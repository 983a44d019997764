package shared;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that ShareClickListener uses.
 */
public class AdsGlobals_instance {
    public app.ads.IntentLauncher intentLauncher;

    public AdsGlobals_instance() {
    }
}
