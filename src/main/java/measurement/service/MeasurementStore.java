package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask uses.
 */
public class MeasurementStore {

    public MeasurementStore() {
    }

    /**
     * Always returns null whatever p0 is, so every caller must handle a null result.
     */
    public <T> T queryForApp(String p0) {
        return null;
    }
}
