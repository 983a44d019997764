package listeners;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

import gmin.app.reservations.ts.free.PurchaseProdAct;

/**
 * The store connection of the purchase screen (the listener PurchaseProdAct connects with): once it
 * is set up, the products on offer are queried.
 */
public final class CancelClickListener implements BillingClientStateListener {
    public final PurchaseProdAct activity;

    public CancelClickListener(PurchaseProdAct activity) {
        this.activity = activity;
    }

    /**
     * Called by the billing client when a connection attempt ends, successfully or not.
     */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // A null result or any other response code queries nothing.
        if (result != null && result.getResponseCode() == BillingResponseCode.OK)
            PurchaseProdAct.queryProducts(activity);
    }

    @Override
    public void onBillingServiceDisconnected() {
        // the next resume queries again
    }
}
