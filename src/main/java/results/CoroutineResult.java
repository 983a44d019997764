package results;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResumeAction uses.
 */
public class CoroutineResult {

    public CoroutineResult() {
    }
}
