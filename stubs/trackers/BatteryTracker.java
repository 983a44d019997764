// Stand-in for trackers.BatteryTracker, an internal of WorkManager (constraint trackers) (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package trackers;

public class BatteryTracker {
    public static String TAG;

    public BatteryTracker() {
    }
}
