package app.permission;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that ResourceCloser uses.
 */
public class ThrowableUtils {

    public ThrowableUtils() {
    }

    public static void addSuppressed(Object p0, Object p1) {
    }
}
