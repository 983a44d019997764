package app.ads;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask2 uses.
 */
public class ActionHandler {
    public static app.ads.TaskUtil taskUtil;

    public ActionHandler() {
    }

    /**
     * Always returns null, whatever the argument.
     */
    public static <T> T handleUri(Object p0) {
        return null;
    }
}
