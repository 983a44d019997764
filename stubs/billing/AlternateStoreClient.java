// Stand-in for the Play Billing Library's client with alternative billing enabled
// (billing.AlternateStoreClient; not served). Answers exactly as StoreClient.
package billing;

import android.content.Context;

public class AlternateStoreClient extends StoreClient {
    public AlternateStoreClient(Object pendingPurchasesParams, Context context) {
        super(pendingPurchasesParams, context);
    }

    public AlternateStoreClient(Object pendingPurchasesParams, Context context, Object purchasesUpdatedListener) {
        super(pendingPurchasesParams, context, purchasesUpdatedListener);
    }
}
