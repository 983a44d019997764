package app.ads;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class ActionHandler {
    public static app.ads.TaskUtil taskUtil;

    public ActionHandler() {
    }

    public static <T> T handleUri(Object p0) {
        return null;
    }
}
