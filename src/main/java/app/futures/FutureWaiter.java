package app.futures;

/**
 * Internal of androidx concurrent-futures, whose code is merged into this tree but lacks this class:
 * only the members that FutureAtomicHelper uses.
 */
public class FutureWaiter {

    public FutureWaiter() {
    }
}
