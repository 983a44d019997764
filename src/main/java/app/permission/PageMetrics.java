package app.permission;

/**
 * Internal of Firebase encoders (firebase-encoders / firebase-components), missing from this tree: only the members that PageMetricsEncoder uses.
 */
public class PageMetrics {
    public Object durationMs;
    public Object errorCode;
    public Object options;
    public Object pageCount;

    public PageMetrics() {
    }
}
