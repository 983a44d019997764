// Stand-in for signals.ClickSignalsSource, an internal of the Google Mobile Ads SDK (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package signals;

public class ClickSignalsSource {

    public ClickSignalsSource() {
    }

    public <T> T getClickSignals(String p0) {
        return null;
    }
}
