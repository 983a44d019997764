package ads;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class AdConfig {
    public static AdConfig_mainHandler mainHandler;

    public AdConfig() {
    }

    public static void sendEvent(Object p0, String p1, Object p2, Object p3) {
    }
}
