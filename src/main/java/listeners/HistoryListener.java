package listeners;

/**
 * Internal of the Play Billing Library, whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask uses.
 */
public class HistoryListener {

    public HistoryListener() {
    }

    /**
     * Ignores both arguments and returns null for whatever type T the caller expects.
     */
    public <T> T onHistoryResponse(Object p0, Object p1) {
        return null;
    }
}
