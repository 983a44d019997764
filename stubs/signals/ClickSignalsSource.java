package signals;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class ClickSignalsSource {

    public ClickSignalsSource() {
    }

    public <T> T getClickSignals(String p0) {
        return null;
    }
}
