package app.coroutine.sync;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that SemaphoreSegmentFactory uses.
 */
public class SemaphoreSegment {

    public SemaphoreSegment() {
    }

    public SemaphoreSegment(long p0, Object p1, int p2) {
    }
}
