package app.futures;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that FutureBridge uses.
 */
public class FutureCompleter {
    public Object cancellationFuture;
    public Object future;
    public Object tag;

    public FutureCompleter() {
    }
}
