package app.ads;

/**
 * Internal of Google Mobile Ads, missing from this tree: only the members that ReceiverDispatcher uses.
 */
public class IntentLauncher {
    public static app.ads.TaskUtil taskUtil;
    public boolean userPresent;

    public IntentLauncher() {
    }

    public static void launch(Object p0, Object p1) {
    }
}
