package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask uses.
 */
public class MeasurementCore_getAppInfo {

    public MeasurementCore_getAppInfo() {
    }

    /**
     * Returns null, typed as whatever the caller assigns it to.
     */
    public <T> T getAppInstanceId() {
        return null;
    }
}
