package products;

import android.content.Intent;

import com.android.billingclient.api.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import gmin.app.reservations.ts.free.PurchaseProdAct;

/**
 * The products on offer, as the store describes them: they become the purchase screen's product
 * list and the screen is told (broadcast "<package>.pu") to show them with their purchases.
 */
public final class ProductQueryListener implements SkuDetailsResponseListener {
    public final Object activity;

    public ProductQueryListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
        PurchaseProdAct act = (PurchaseProdAct) activity;
        // Locks on the activity so that these static lists change together with any other code
        // holding the same lock.
        synchronized (act) {
            // This is cleared first, so a failed answer also ends the pending query.
            PurchaseProdAct.queryInProgress = false;
            if (result == null || result.getResponseCode() != BillingResponseCode.OK || details == null) {
                // A failed or missing answer leaves an empty list, never null.
                PurchaseProdAct.purchasedProducts = new ArrayList<Object>();
            } else {
                PurchaseProdAct.purchasedProducts = new ArrayList<Object>(details);
            }
            // Only created when null, so pending products that are already listed are kept.
            if (PurchaseProdAct.pendingProducts == null)
                PurchaseProdAct.pendingProducts = new ArrayList<Object>();
        }
        // Sent after the lock is released, and on failure too, so the screen refreshes in every
        // case.
        LocalBroadcastManager.getInstance(act).sendBroadcast(new Intent(act.getPackageName() + ".pu"));
    }
}
