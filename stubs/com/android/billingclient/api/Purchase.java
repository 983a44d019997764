// Stand-in for com.android.billingclient.api.Purchase (Play Billing Library; not served).
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;

public class Purchase extends PurchaseHistoryRecord {
    public Purchase(String originalJson, String signature) throws JSONException {
        super(originalJson, signature);
    }

    public List<String> getSkus() {
        return getProducts();
    }
}
