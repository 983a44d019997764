// Stand-in for com.android.billingclient.api.PurchaseHistoryResponseListener (Play Billing Library; not served).
package com.android.billingclient.api;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult result, java.util.List<PurchaseHistoryRecord> records);
}
