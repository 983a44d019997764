package wa;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that DelegatingContinuation uses.
 */
public class l_2 {

    /**
     * Has no fields and no methods beyond this constructor.
     */
    public l_2() {
    }
}
