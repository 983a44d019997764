package trackers;

/**
 * Internal of Google Mobile Ads, missing from this tree: only the members that ReceiverDispatcher uses.
 */
public class StorageTracker {
    public static String TAG;

    public StorageTracker() {
    }
}
