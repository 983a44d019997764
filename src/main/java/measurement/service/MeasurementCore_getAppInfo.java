package measurement.service;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class MeasurementCore_getAppInfo {

    public MeasurementCore_getAppInfo() {
    }

    public <T> T getAppInstanceId() {
        return null;
    }
}
