package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask uses.
 */
public class ConsentSettings {

    public ConsentSettings() {
    }

    /**
     * False for any argument.
     */
    public boolean allows(Object p0) {
        return false;
    }

    /**
     * Returns null for every input, so callers must check before use.
     */
    public static measurement.service.ConsentSettings parse(Object p0) {
        return null;
    }
}
