package app.functions;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that SemaphoreSegmentFactory uses.
 */
public interface p_2 {

    Object g(Object p0, Object p1);
}
