package k4;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class a_2 {

    public a_2() {
    }

    public <T> T getViewSignals() {
        return null;
    }
}
