// Stand-in for billing.BillingClientImpl, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package billing;

public class BillingClientImpl {
    public boolean alternativeBillingEnabled;
    public Object clientStartTime;
    public android.content.Context context;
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

    public void reportError(int p0, int p1, Object p2) {
    }

    public void setState(int p0) {
    }
}
