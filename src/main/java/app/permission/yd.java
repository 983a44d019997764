package app.permission;

/**
 * Internal of Kotlin coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResultCheckedContinuation uses.
 */
public class yd {

    public yd() {
    }

    /**
     * b does nothing with its argument.
     */
    public static void b(Object p0) {
    }
}
