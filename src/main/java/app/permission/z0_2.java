package app.permission;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class z0_2 {

    public z0_2() {
    }

    public static <T> T a(Object p0, String p1) {
        return null;
    }
}
