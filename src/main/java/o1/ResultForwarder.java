package o1;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that FutureBridge uses.
 */
public class ResultForwarder {

    public ResultForwarder() {
    }

    public ResultForwarder(int p0, Object p1, Object p2) {
    }
}
