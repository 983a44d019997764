package e9;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that DelegatingContinuation uses.
 */
public class e {

    public e() {
    }

    public e(String p0, int p1) {
    }
}
