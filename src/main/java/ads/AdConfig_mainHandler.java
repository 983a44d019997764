package ads;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that NoOpAdManager uses.
 */
public class AdConfig_mainHandler {

    public AdConfig_mainHandler() {
    }

    public void post(Object p0) {
    }
}
