package app.ads;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResumeAction uses.
 */
public class ValueHolder {
    public Object result;

    public ValueHolder() {
    }
}
