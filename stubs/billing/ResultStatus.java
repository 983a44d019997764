package billing;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class ResultStatus {

    public ResultStatus() {
    }
}
