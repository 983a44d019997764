package listeners;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class HistoryListener {

    public HistoryListener() {
    }

    public <T> T onHistoryResponse(Object p0, Object p1) {
        return null;
    }
}
