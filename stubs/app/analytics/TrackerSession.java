// Stand-in for Firebase Analytics / measurement internals (not served), merged into app.backup2.ReservationTask kinds 1-3: only the members called there.
package app.analytics;

public class TrackerSession {
    public String screenName;
    public ScreenEvent currentEvent;

    public TrackerSession service() {
        return this;
    }

    public void verifyThread() {
    }
}
