package app.ads;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class TaskUtil {

    public TaskUtil() {
    }
}
