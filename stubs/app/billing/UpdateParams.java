// Stand-in for the Play Billing Library's BillingFlowParams.SubscriptionUpdateParams (app.billing.UpdateParams; not served).
package app.billing;

public class UpdateParams {
    public String oldPurchaseToken;
    public int replacementMode;

    public UpdateParams(int kind) {
    }
}
