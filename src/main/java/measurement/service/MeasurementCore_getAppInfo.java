package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), missing from this tree: only the members that BackgroundTask uses.
 */
public class MeasurementCore_getAppInfo {

    public MeasurementCore_getAppInfo() {
    }

    public <T> T getAppInstanceId() {
        return null;
    }
}
