package app.billing;

import app.tasks2.BroadcastManager;

/** The Play Billing client merged into the app; only what BackgroundTask uses. */
public class BillingClientCore {
    public BroadcastManager broadcastManager = new BroadcastManager();

    /** Logs a failed call; nothing is sent anywhere. */
    public void logResult(int reason, int operation, BillingOutcome outcome) {
        // debugMessage may be null, and it is then logged as "null".
        android.util.Log.w("BillingClient", "operation " + operation + " failed: " + outcome.debugMessage);
    }
}
