package app.futures;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that FutureAtomicHelper uses.
 */
public class FutureListener {

    public FutureListener() {
    }
}
