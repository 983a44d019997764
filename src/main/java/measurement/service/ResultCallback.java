package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), missing from this tree: only the members that BackgroundTask uses.
 */
public class ResultCallback {
    public String appId;
    public Object consentString;

    public ResultCallback() {
    }
}
