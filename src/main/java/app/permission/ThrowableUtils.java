package app.permission;

/**
 * Internal of Kotlin (closeFinally), whose code is merged into this tree but lacks this class:
 * only the members that ResourceCloser uses.
 */
public class ThrowableUtils {

    public ThrowableUtils() {
    }

    /**
     * Does nothing, so no exception ever gets a suppressed one attached.
     */
    public static void addSuppressed(Object p0, Object p1) {
    }
}
