package app.futures;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that RequestExecutor uses.
 */
public class FutureResolver {

    public FutureResolver() {
    }

    public Object attachCompleter(Object p0) {
        return null;
    }
}
