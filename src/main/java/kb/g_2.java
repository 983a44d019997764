package kb;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that SemaphoreSegmentFactory uses.
 */
public class g_2 {

    public g_2() {
    }

    public Object g(Object p0, Object p1) {
        return null;
    }
}
