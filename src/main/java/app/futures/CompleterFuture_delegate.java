package app.futures;

/**
 * Internal of androidx concurrent-futures (ktx), whose code is merged into this tree but lacks this class:
 * only the members that FutureBridge uses.
 */
public class CompleterFuture_delegate {

    public CompleterFuture_delegate() {
    }

    public void setException(Object p0) {
    }
}
