package measurement.service;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class MeasurementBinder {
    public measurement.service.MeasurementCore core;

    public MeasurementBinder() {
    }
}
