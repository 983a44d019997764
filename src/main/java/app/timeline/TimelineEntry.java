/*
 * Mutable data for one timeline row; expanded is flipped by header clicks.
 */
package app.timeline;

public final class TimelineEntry {
    public String description;
    public long entryId;
    public boolean expanded;
    public String title;
    public long timeMillis;
}
