package menus;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

import gmin.app.reservations.ts.free.PurchaseProdAct;

/**
 * The store connection of the purchase screen: once it is set up, the products on offer are
 * queried.
 */
public final class OptionsMenuBuilder implements BillingClientStateListener {
    public final PurchaseProdAct activity;

    public OptionsMenuBuilder(PurchaseProdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result != null && result.getResponseCode() == BillingResponseCode.OK)
            PurchaseProdAct.queryProducts(activity);
    }

    @Override
    public void onBillingServiceDisconnected() {
        // the next resume queries again
    }
}
