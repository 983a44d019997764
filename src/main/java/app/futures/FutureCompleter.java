package app.futures;

/**
 * Internal of androidx concurrent-futures (ktx), whose code is merged into this tree but lacks this class:
 * only the members that FutureBridge uses.
 */
public class FutureCompleter {
    public Object cancellationFuture;
    public Object future;
    public Object tag;

    public FutureCompleter() {
    }
}
