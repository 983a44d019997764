package app.coroutine.sync;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that SemaphoreSegmentFactory uses.
 */
public class SemaphoreSegment {

    public SemaphoreSegment() {
    }

    public SemaphoreSegment(long p0, Object p1, int p2) {
    }
}
