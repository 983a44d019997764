package app.functions;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that CancellationHandler uses.
 */
public interface q_2 {

    Object f(Object p0, Object p1, Object p2);
}
