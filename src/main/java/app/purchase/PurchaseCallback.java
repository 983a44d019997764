package app.purchase;

import app.billing.BillingOutcome;

/** Result callback of a purchase call of the merged Play Billing code. */
public interface PurchaseCallback {
    /**
     * Receives the billing outcome of one purchase call.
     */
    void onResult(BillingOutcome outcome);
}
