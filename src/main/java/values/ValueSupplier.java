package values;

/**
 * Internal of kotlinx.coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResumeAction uses.
 */
public class ValueSupplier {

    public ValueSupplier() {
    }

    /**
     * Always returns null, so callers must not use the result unchecked.
     */
    public Object get() {
        return null;
    }
}
