// Stand-in for com.android.billingclient.api.BillingClient.BillingResponseCode (Play Billing Library; not served).
package com.android.billingclient.api;

/**
 * Lacks FEATURE_NOT_SUPPORTED, SERVICE_TIMEOUT and NETWORK_ERROR, which the library defines.
 */
public final class BillingResponseCode {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    private BillingResponseCode() {
    }
}
