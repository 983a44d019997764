package tb;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that DelegatingContinuation uses.
 */
public interface m1_2 {
}
