package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), missing from this tree: only the members that BackgroundTask uses.
 */
public class MeasurementBinder {
    public measurement.service.MeasurementCore core;

    public MeasurementBinder() {
    }
}
