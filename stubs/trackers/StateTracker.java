package trackers;

/**
 * Internal of Google Mobile Ads, missing from this tree: only the members that ReceiverDispatcher uses.
 */
public class StateTracker {
    public int trackerType;

    public StateTracker() {
    }

    public <T> T setState(boolean p0) {
        return null;
    }
}
