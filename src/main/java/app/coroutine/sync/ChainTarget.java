package app.coroutine.sync;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that SemaphoreSegmentFactory uses.
 */
public class ChainTarget {
    public static int SEGMENT_SIZE;

    public ChainTarget() {
    }
}
