package app.ads2;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that NoOpAdManager uses.
 */
public class AdRequestParcel {

    public AdRequestParcel() {
    }
}
