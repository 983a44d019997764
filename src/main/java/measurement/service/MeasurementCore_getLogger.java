package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask uses.
 */
public class MeasurementCore_getLogger {
    /**
     * Null until assigned, so getLogger().warn needs a null check.
     */
    public MeasurementCore_getLogger_warn warn;

    public MeasurementCore_getLogger() {
    }
}
