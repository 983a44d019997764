package listeners;

/**
 * Internal of the Play Billing Library, missing from this tree: only the members that BackgroundTask uses.
 */
public class HistoryListener {

    public HistoryListener() {
    }

    public <T> T onHistoryResponse(Object p0, Object p1) {
        return null;
    }
}
