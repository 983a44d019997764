package tasks;

import com.android.billingclient.api.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import callbacks.PurchaseCheckListener;
import gmin.app.reservations.ts.free.PurchaseProdAct;

/**
 * Answer of consuming an expired purchase (kind 0): once consumed, the product can be bought
 * again, so the purchase screen reads its purchases and products again.
 */
public final class ConsumeListener implements ConsumeResponseListener {
    public final int kind;
    public PurchaseProdAct activity;
    public String productId;
    public long purchaseTime;

    public ConsumeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        // A missing screen, a null result or any code other than OK stops here, and the screen's
        // lists stay as they were.
        if (activity == null || result == null || result.getResponseCode() != BillingResponseCode.OK)
            return;
        // Without a billing client, neither the purchases nor the products are read again.
        if (activity.billingClient != null) {
            activity.billingClient.queryPurchases(new PurchaseCheckListener(14));
            PurchaseProdAct.queryProducts(activity);
        }
    }
}
