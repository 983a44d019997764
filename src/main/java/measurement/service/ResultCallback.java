package measurement.service;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class ResultCallback {
    public String appId;
    public Object consentString;

    public ResultCallback() {
    }
}
