package app.functions;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that CancellationHandler uses.
 */
public interface q_2 {

    Object f(Object p0, Object p1, Object p2);
}
