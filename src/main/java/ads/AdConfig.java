package ads;

/**
 * Internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory), whose code is merged into this tree but lacks this class:
 * only the members that ComponentFactory uses.
 */
public class AdConfig {
    /**
     * Starts as null until some code assigns it.
     */
    public static AdConfig_mainHandler mainHandler;

    public AdConfig() {
    }

    /**
     * Does nothing; all four arguments are ignored.
     */
    public static void sendEvent(Object p0, String p1, Object p2, Object p3) {
    }
}
