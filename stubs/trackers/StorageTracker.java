// Stand-in for trackers.StorageTracker, an internal of WorkManager (constraint trackers) (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package trackers;

public class StorageTracker {
    public static String TAG;

    public StorageTracker() {
    }
}
