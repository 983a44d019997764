// Stand-in for trackers.StateTracker, an internal of WorkManager (constraint trackers) (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package trackers;

public class StateTracker {
    public int trackerType;

    public StateTracker() {
    }

    public <T> T setState(boolean p0) {
        return null;
    }
}
