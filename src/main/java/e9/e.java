package e9;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that DelegatingContinuation uses.
 */
public class e {

    public e() {
    }

    public e(String p0, int p1) {
    }
}
