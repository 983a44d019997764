package app.ads;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that ReceiverDispatcher uses.
 */
public class IntentLauncher {
    /**
     * Static, so one value is shared by all instances; userPresent starts false.
     */
    public static app.ads.TaskUtil taskUtil;
    public boolean userPresent;

    public IntentLauncher() {
    }

    public static void launch(Object p0, Object p1) {
    }

    public static void launchIntent(android.content.Context p0, android.content.Intent p1) {
    }

    public static void launchIntentTracked(android.content.Context p0, android.content.Intent p1, Object p2, Object p3) {
    }
}
