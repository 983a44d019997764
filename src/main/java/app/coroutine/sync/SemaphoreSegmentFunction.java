/*
 * Kotlin function-reference object of arity 2, registered as ChainTarget.createSegment. Its g
 * builds new SemaphoreSegment(id, prev, 0) from a numeric id and the preceding segment.
 * CREATE_SEGMENT is the shared instance.
 */
package app.coroutine.sync;

import app.functions.p_2;

public final class SemaphoreSegmentFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements p_2 {
    public static final SemaphoreSegmentFunction CREATE_SEGMENT =
            new SemaphoreSegmentFunction(
                    2, ChainTarget.class,
                    "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)" +
                    "Lkotlinx/coroutines/sync/SemaphoreSegment;",
                    1
            );

    public SemaphoreSegmentFunction(
            int p0, Class p1, String p2,
            String p3, int accessFlags) {
        super(p0, p1, p2, p3, accessFlags);
    }

    @Override
    public Object g(final Object id, final Object prev) {
        // The id may arrive as any boxed Number. A value of 7L or 7 both yield segment id 7.
        long segmentId = ((Number) id).longValue();
        SemaphoreSegment previous = (SemaphoreSegment) prev;
        int segmentSize = ChainTarget.SEGMENT_SIZE;
        return new SemaphoreSegment(segmentId, previous, 0);
    }
}
