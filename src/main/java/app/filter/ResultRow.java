/*
 * Plain holder of one search hit's id, start time, color and expansion.
 */
package app.filter;

public final class ResultRow {
    public long appointmentId;
    public long startTime;
    public int colorRes;
    public boolean expanded;
}
