package app.permission;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class ph {
    public u4.i g;

    public ph() {
    }
}
