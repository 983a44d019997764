// Stand-in for trackers.StorageTracker, an internal of Google Mobile Ads (not served). Only the members that ReceiverDispatcher uses;
// it does nothing beyond holding what it is given.
package trackers;

public class StorageTracker {
    public static String TAG;

    public StorageTracker() {
    }
}
