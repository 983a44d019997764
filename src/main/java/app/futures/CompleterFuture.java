package app.futures;

/**
 * Internal of androidx concurrent-futures (ktx), whose code is merged into this tree but lacks this class:
 * only the members that FutureBridge uses.
 */
public class CompleterFuture {
    public CompleterFuture_delegate delegate;

    public CompleterFuture() {
    }

    public CompleterFuture(Object p0) {
    }
}
