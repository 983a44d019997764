// Stand-in for Firebase Analytics / measurement internals (not served), merged into app.backup2.ReservationTask kinds 1-3: only the members called there.
package app.analytics;

public class ScreenEvent {
    public final String screenClass;
    public final String screenName;
    public final long time;

    public ScreenEvent(String screenClass, String screenName, long time) {
        this.screenClass = screenClass;
        this.screenName = screenName;
        this.time = time;
    }
}
