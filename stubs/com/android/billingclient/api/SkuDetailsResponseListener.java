// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing Library; not served).
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, java.util.List<SkuDetails> details);
}
