package tb;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that FutureBridge uses.
 */
public class DeferredTask {

    public DeferredTask() {
    }

    public void onCompletion(boolean p0, Object p1) {
    }
}
