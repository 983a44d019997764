// Stand-in for Firebase Analytics / measurement internals (not served), merged into app.backup2.ReservationTask kinds 1-3: only the members called there.
package app.analytics;

public class TrackerHolder {
    public Tracker tracker;

    public static void checkInitialized(Tracker tracker) {
        if (tracker == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
