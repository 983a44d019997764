package values;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResumeAction uses.
 */
public class ValueSupplier {

    public ValueSupplier() {
    }

    public Object get() {
        return null;
    }
}
