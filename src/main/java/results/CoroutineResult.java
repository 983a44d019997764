package results;

/**
 * Internal of kotlinx.coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResumeAction uses.
 */
public class CoroutineResult {

    /**
     * Holds no state.
     */
    public CoroutineResult() {
    }
}
