package billing;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class BillingClientImpl_context {

    public BillingClientImpl_context() {
    }

    public <T> T getPackageName() {
        return null;
    }
}
