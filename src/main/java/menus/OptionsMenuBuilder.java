package menus;

import com.android.billingclient.api.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import callbacks.PurchaseCheckListener;
import gmin.app.reservations.ts.free.PurchaseProdAct;

/**
 * The purchase flow's answer on the purchase screen (the listener PurchaseProdAct gives the store
 * client's builder): a completed purchase makes the screen read the owned purchases and its product
 * list again; a cancelled flow changes nothing.
 */
public final class OptionsMenuBuilder implements PurchasesUpdatedListener {
    public final PurchaseProdAct activity;

    public OptionsMenuBuilder(PurchaseProdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Anything but an OK result with a purchase list, including a cancelled flow or a null
        // list, leaves the screen as it is.
        if (result == null || result.getResponseCode() != BillingResponseCode.OK || purchases == null)
            return;
        // Without a billing client neither query can run, so the whole refresh is skipped.
        if (activity.billingClient != null) {
            // Owned purchases are requested before the product list is asked for again.
            activity.billingClient.queryPurchases(new PurchaseCheckListener(14));
            PurchaseProdAct.queryProducts(activity);
        }
    }
}
