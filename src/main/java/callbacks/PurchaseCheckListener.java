package callbacks;

import com.android.billingclient.api.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

import gmin.app.reservations.ts.free.PurchaseProdAct;

/**
 * Answer of the repeated query of owned purchases when the purchase screen comes back (kind 14):
 * the same as CheckChangeListener.
 */
public final class PurchaseCheckListener implements PurchasesResponseListener {
    public final int kind;

    public PurchaseCheckListener(int kind) {
        this.kind = kind;
    }

    /** Keeps the owned purchases as the purchase screen's records; a failed query keeps the old ones. */
    public static void storePurchases(BillingResult result, List<Purchase> purchases) {
        if (result == null || result.getResponseCode() != BillingResponseCode.OK)
            return;
        // Locking on the screen class keeps the two listeners from replacing the records at the
        // same time.
        synchronized (PurchaseProdAct.class) {
            // A null list becomes empty, meaning nothing owned. The copy keeps later changes to
            // the store's list out of the records.
            PurchaseProdAct.pendingProducts = new ArrayList<Object>(purchases == null ? new ArrayList<Purchase>() : purchases);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        storePurchases(result, purchases);
    }
}
