// Stand-in for the Play Billing Library's BillingClient implementation (billing.StoreClient, the
// shrunk BillingClientImpl; not served). It talks to no store and answers as for a user who has
// bought nothing:
// - connect: setup finished, OK;
// - queryPurchases: OK, no purchases (only what a test recorded with recordPurchaseForTest);
// - queryProductDetails: OK, details for the requested product ids (id as title and description,
//   no price), or the catalogue a test set with setProductsForTest;
// - c (launchBillingFlow): the flow opens and the user cancels: the purchases-updated listener
//   gets USER_CANCELED and no purchase;
// - consume: ITEM_NOT_OWNED unless a test recorded the token.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreClient extends BillingClientImpl {
    private static final List<Purchase> recordedPurchases = new ArrayList<Purchase>();
    private static List<String> productsJson;

    public final Object pendingPurchasesParams;
    public final Object purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StoreClient(Object pendingPurchasesParams, Context context) {
        this(pendingPurchasesParams, context, null);
    }

    public StoreClient(Object pendingPurchasesParams, Context context, Object purchasesUpdatedListener) {
        this.pendingPurchasesParams = pendingPurchasesParams;
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: makes the store report a purchase of productId. */
    public static synchronized void recordPurchaseForTest(String productId, long purchaseTime, String purchaseToken) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", productId);
            json.put("purchaseTime", purchaseTime);
            json.put("purchaseToken", purchaseToken);
            json.put("purchaseState", 1);
            recordedPurchases.add(new Purchase(json.toString(), ""));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For tests only: the product catalogue, one SkuDetails JSON object per entry (null: default). */
    public static synchronized void setProductsForTest(List<String> skuDetailsJson) {
        productsJson = skuDetailsJson == null ? null : new ArrayList<String>(skuDetailsJson);
    }

    /** For tests only: forgets recorded purchases and the catalogue. */
    public static synchronized void resetForTest() {
        recordedPurchases.clear();
        productsJson = null;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    /**
     * No call in this stub checks this flag, unlike the Play Billing Library, which answers
     * SERVICE_DISCONNECTED to calls made before the client is ready.
     */
    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void connect(final Object listener) {
        // Ready at once, with no service bound; the Play Billing Library's client becomes ready
        // only once its billing service connection has been set up.
        ready = true;
        if (listener instanceof BillingClientStateListener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    ((BillingClientStateListener) listener).onBillingSetupFinished(result(BillingResponseCode.OK, ""));
                }
            });
        }
    }

    public void queryPurchases(final Object listener) {
        final List<Purchase> purchases;
        synchronized (StoreClient.class) {
            purchases = new ArrayList<Purchase>(recordedPurchases);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof PurchaseHistoryResponseListener) {
                    ((PurchaseHistoryResponseListener) listener).onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""),
                            new ArrayList<PurchaseHistoryRecord>(purchases));
                }
                if (listener instanceof PurchasesResponseListener) {
                    ((PurchasesResponseListener) listener).onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
                }
            }
        });
    }

    public void queryProductDetails(final query.QueryParams params, final Object listener) {
        final List<SkuDetails> details = new ArrayList<SkuDetails>();
        try {
            List<String> catalogue;
            synchronized (StoreClient.class) {
                catalogue = productsJson;
            }
            if (catalogue != null) {
                for (String json : catalogue) {
                    SkuDetails sku = new SkuDetails(json);
                    if (params.productIds == null || params.productIds.contains(sku.getSku())) {
                        details.add(sku);
                    }
                }
            } else if (params.productIds != null) {
                for (String id : params.productIds) {
                    JSONObject json = new JSONObject();
                    json.put("productId", id);
                    json.put("type", params.productType);
                    json.put("title", id);
                    json.put("description", id);
                    json.put("price", "");
                    details.add(new SkuDetails(json.toString()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (listener instanceof SkuDetailsResponseListener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    ((SkuDetailsResponseListener) listener).onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
                }
            });
        }
    }

    public void consume(Object consumeParams, final Object listener) {
        final String token = consumeParams instanceof androidx.emoji2.text.q_2 ? ((androidx.emoji2.text.q_2) consumeParams).z : null;
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (StoreClient.class) {
            for (Iterator<Purchase> it = recordedPurchases.iterator(); it.hasNext();) {
                if (it.next().getPurchaseToken().equals(token)) {
                    it.remove();
                    code = BillingResponseCode.OK;
                }
            }
        }
        final int responseCode = code;
        if (listener instanceof ConsumeResponseListener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    ((ConsumeResponseListener) listener).onConsumeResponse(result(responseCode, ""), token);
                }
            });
        }
    }

    /** launchBillingFlow: the flow opens and the user cancels it. */
    public BillingResult c(Activity activity, Object billingFlowParams) {
        final Object listener = purchasesUpdatedListener;
        if (listener instanceof PurchasesUpdatedListener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    ((PurchasesUpdatedListener) listener).onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null);
                }
            });
        }
        return result(BillingResponseCode.OK, "");
    }
}
