package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask uses.
 */
public class MeasurementCore_getLogger_warn {

    public MeasurementCore_getLogger_warn() {
    }

    /**
     * Logs nothing and returns null for any message.
     */
    public <T> T log(String p0) {
        return null;
    }
}
