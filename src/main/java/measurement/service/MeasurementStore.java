package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), missing from this tree: only the members that BackgroundTask uses.
 */
public class MeasurementStore {

    public MeasurementStore() {
    }

    public <T> T queryForApp(String p0) {
        return null;
    }
}
