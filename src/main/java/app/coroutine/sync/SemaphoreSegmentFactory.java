/*
 * Kotlin function-reference object of arity 2, registered as ChainTarget.createSegment. Its g
 * unboxes a numeric id and a previous SemaphoreSegment, then returns new SemaphoreSegment(id,
 * prev, 0). CREATE_SEGMENT is the shared instance.
 */
package app.coroutine.sync;

import app.functions.p_2;

public final class SemaphoreSegmentFactory extends kotlin.jvm.internal.FunctionReferenceImpl implements p_2 {
    public static final SemaphoreSegmentFactory CREATE_SEGMENT =
            new SemaphoreSegmentFactory(
                    2, ChainTarget.class,
                    "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)" +
                    "Lkotlinx/coroutines/sync/SemaphoreSegment;",
                    1
            );

    public SemaphoreSegmentFactory(
            int p0, Class p1, String p2,
            String p3, int accessFlags) {
        super(p0, p1, p2, p3, accessFlags);
    }

    @Override
    public Object g(Object p1, Object p2) {
        // Any Number is accepted. longValue turns 3.9 into id 3.
        long id = ((Number) p1).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) p2;
        int segmentSize = ChainTarget.SEGMENT_SIZE;
        return new SemaphoreSegment(id, prev, 0);
    }
}
