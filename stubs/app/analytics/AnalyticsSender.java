// Stand-in for Firebase Analytics / measurement internals (not served), merged into app.backup2.ReservationTask kinds 1-3: only the members called there.
package app.analytics;

public class AnalyticsSender {
    public void sendEvent(long time, Object value, String category, String label) {
    }
}
