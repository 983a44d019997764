package cb;

/**
 * Internal of Kotlin coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResultCheckedContinuation uses.
 */
public class g_2 {

    /**
     * The constructors keep nothing, and n always returns null.
     */
    public g_2() {
    }

    public g_2(Object p0) {
    }

    public Object n(Object p0) {
        return null;
    }
}
