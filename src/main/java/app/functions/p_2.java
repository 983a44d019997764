package app.functions;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that SemaphoreSegmentFactory uses.
 */
public interface p_2 {

    Object g(Object p0, Object p1);
}
