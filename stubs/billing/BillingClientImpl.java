package billing;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class BillingClientImpl {
    public boolean alternativeBillingEnabled;
    public Object clientStartTime;
    public BillingClientImpl_context context;
    public Object libraryVersion;
    public boolean pendingPurchasesEnabled;
    public boolean purchaseHistorySupported;
    public com.google.android.gms.internal.play_billing.d_2 service;
    public Object serviceLock;

    public BillingClientImpl() {
    }

    public <T> T buildErrorResult(Object p0, int p1, String p2, Object p3) {
        return null;
    }

    public void logFailure(Object p0, int p1, Object p2) {
    }
}
