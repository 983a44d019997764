package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), missing from this tree: only the members that BackgroundTask uses.
 */
public class MeasurementCore_getLogger {
    public MeasurementCore_getLogger_warn warn;

    public MeasurementCore_getLogger() {
    }
}
