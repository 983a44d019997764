// Stand-in for billing.BillingTask, a pending call of the Play Billing Library's client (not served). Only what
// SwitchRunnable uses.
package billing;

public class BillingTask {
    public BillingClientImpl client;

    public void handleError(BillingResult result) {
    }
}
