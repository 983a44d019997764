package kb;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that SemaphoreSegmentFactory uses.
 */
public class g_2 {

    public g_2() {
    }

    /**
     * Ignores both arguments and always returns null.
     */
    public Object g(Object p0, Object p1) {
        return null;
    }
}
