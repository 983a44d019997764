package app.futures;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that FutureBridge uses.
 */
public class CompleterFuture {
    public CompleterFuture_delegate delegate;

    public CompleterFuture() {
    }

    public CompleterFuture(Object p0) {
    }
}
