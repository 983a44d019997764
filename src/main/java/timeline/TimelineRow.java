package timeline;

/**
 * One entry of the reservation history timeline: the history entry id, its time (the reservation
 * start, or the task's due time when isFrom is false) and whether the row is opened.
 */
public final class TimelineRow {
    public Long id;
    /**
     * Epoch milliseconds, set into a Calendar when the row is bound.
     */
    public long ts;
    public boolean selected;
    public boolean isFrom;
}
