package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), missing from this tree: only the members that BackgroundTask2 uses.
 */
public class w0_2 {
    public Object k;

    public w0_2() {
    }
}
