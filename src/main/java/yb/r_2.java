package yb;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that DelegatingContinuation uses.
 */
public class r_2 {

    /**
     * Holds no state; construction has no effect.
     */
    public r_2() {
    }
}
