package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask uses.
 */
public class MeasurementBinder {
    /**
     * Null until assigned.
     */
    public measurement.service.MeasurementCore core;

    public MeasurementBinder() {
    }
}
