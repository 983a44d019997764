package app.permission;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResultCheckedContinuation uses.
 */
public class yd {

    public yd() {
    }

    public static void b(Object p0) {
    }
}
