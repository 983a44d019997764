// Stand-in for shared.AdsGlobals_instance, an internal of the Google Mobile Ads SDK (not served): only the members that
// ShareClickListener uses; it does nothing beyond holding what it is given.
package shared;

public class AdsGlobals_instance {
    public app.ads.IntentLauncher intentLauncher;

    public AdsGlobals_instance() {
    }
}
