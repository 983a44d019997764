package app.purchases;

import java.util.List;

import app.billing.BillingOutcome;

/** Purchases listener of the merged Play Billing code. */
public interface PurchasesListener {
    /**
     * The same pair, outcome and purchases, arrives both for a query and for an update.
     */
    void onQueryResult(BillingOutcome outcome, List<?> purchases);

    void onPurchasesUpdated(BillingOutcome outcome, List<?> purchases);
}
