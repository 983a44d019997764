// Stand-in for com.android.billingclient.api.PurchasesResponseListener (Play Billing Library; not served).
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, java.util.List<Purchase> purchases);
}
