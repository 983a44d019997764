package ads;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that NoOpAdManager uses.
 */
public class AdConfig_mainHandler {

    public AdConfig_mainHandler() {
    }

    /**
     * Ignores its argument; nothing is posted or run.
     */
    public void post(Object p0) {
    }
}
