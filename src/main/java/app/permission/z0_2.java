package app.permission;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask2 uses.
 */
public class z0_2 {

    public z0_2() {
    }

    /**
     * a always returns null, whatever type T the caller expects.
     */
    public static <T> T a(Object p0, String p1) {
        return null;
    }
}
