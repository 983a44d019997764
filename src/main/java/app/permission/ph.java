package app.permission;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask2 uses.
 */
public class ph {
    /**
     * g starts as null, and nothing in this class sets it.
     */
    public u4.i g;

    public ph() {
    }
}
