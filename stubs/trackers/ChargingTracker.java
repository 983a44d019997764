// Stand-in for trackers.ChargingTracker, an internal of WorkManager (constraint trackers) (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package trackers;

public class ChargingTracker {
    public static String TAG;

    public ChargingTracker() {
    }
}
