// Stand-in for billing.ResultStatus, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package billing;

public class ResultStatus {

    public ResultStatus() {
    }
}
