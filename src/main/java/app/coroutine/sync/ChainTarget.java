package app.coroutine.sync;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that SemaphoreSegmentFactory uses.
 */
public class ChainTarget {
    /**
     * Mutable static; 0 until assigned.
     */
    public static int SEGMENT_SIZE;

    public ChainTarget() {
    }
}
