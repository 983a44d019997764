package yb;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that DelegatingContinuation uses.
 */
public class r_2 {

    public r_2() {
    }
}
