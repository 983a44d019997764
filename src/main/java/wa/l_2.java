package wa;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that DelegatingContinuation uses.
 */
public class l_2 {

    public l_2() {
    }
}
