// Stand-in for billing.BillingErrors, the Play Billing Library's table of fixed results (not served). Only what SwitchRunnable uses.
package billing;

public class BillingErrors {
    public static final BillingResult ERROR_DEFAULT = new BillingResult(6, "Service connection timed out.");
}
