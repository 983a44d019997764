package callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;


/**
 * Answer of the store's query of owned purchases (kind 14: the purchase screen): the purchases
 * become the screen's list of purchase records, which the product rows are matched against.
 */
public final class CheckChangeListener implements PurchasesResponseListener {
    public final int kind;

    public CheckChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // Shares the storing rule with the repeated query, so both answers update the records the
        // same way.
        PurchaseCheckListener.storePurchases(result, purchases);
    }
}
