package o1;

/**
 * Internal of androidx concurrent-futures (ktx), whose code is merged into this tree but lacks this class:
 * only the members that FutureBridge uses.
 */
public class ResultForwarder {

    public ResultForwarder() {
    }

    /**
     * None of the arguments is kept.
     */
    public ResultForwarder(int p0, Object p1, Object p2) {
    }
}
