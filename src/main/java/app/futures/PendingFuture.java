package app.futures;

/**
 * Internal of androidx concurrent-futures, whose code is merged into this tree but lacks this class:
 * only the members that RequestExecutor uses.
 */
public class PendingFuture {

    public PendingFuture() {
    }
}
