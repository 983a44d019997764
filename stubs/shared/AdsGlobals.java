// Stand-in for shared.AdsGlobals, an internal of the Google Mobile Ads SDK (not served): only the members that
// ShareClickListener uses; it does nothing beyond holding what it is given.
package shared;

public class AdsGlobals {
    public static AdsGlobals_instance instance;

    public AdsGlobals() {
    }
}
