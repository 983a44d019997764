package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), missing from this tree: only the members that BackgroundTask uses.
 */
public class ConsentSettings_parse {

    public ConsentSettings_parse() {
    }

    public <T> T allows(Object p0) {
        return null;
    }
}
