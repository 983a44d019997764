package app.futures;

/**
 * Internal of androidx concurrent-futures, whose code is merged into this tree but lacks this class:
 * only the members that RequestExecutor uses.
 */
public class FutureResolver {

    public FutureResolver() {
    }

    public Object attachCompleter(Object p0) {
        return null;
    }
}
