package app.futures;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that FutureBridge uses.
 */
public class CompleterFuture_delegate {

    public CompleterFuture_delegate() {
    }

    public void setException(Object p0) {
    }
}
