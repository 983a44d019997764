package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask uses.
 */
public class MeasurementCore {
    public measurement.service.MeasurementStore store;

    public MeasurementCore() {
    }

    public static void checkInitialized(Object p0) {
    }

    public void ensureReady() {
    }

    /**
     * getAppInfo() and getLogger() always return null, so callers must check before chaining on
     * them.
     */
    public MeasurementCore_getAppInfo getAppInfo(Object p0) {
        return null;
    }

    /**
     * Null for any key, typed as whatever the caller expects.
     */
    public <T> T getConsentSettings(String p0) {
        return null;
    }

    public MeasurementCore_getLogger getLogger() {
        return null;
    }
}
