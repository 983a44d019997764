package tb;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that FutureBridge uses.
 */
public class CompletionHandler {

    public CompletionHandler() {
    }

    public CompletionHandler(int p0, Object p1) {
    }
}
