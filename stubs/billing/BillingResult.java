// Stand-in for billing.BillingResult, the result of a Play Billing Library call (not served). Only what SwitchRunnable uses.
package billing;

public class BillingResult {
    public int responseCode;
    public String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
