package app.tasks2;

/** Purchases broadcast holder of the merged Play Billing code: listener is the PurchasesListener. */
public class BroadcastManager {
    /**
     * Untyped and null until assigned, so nothing checks what it holds.
     */
    public Object listener;
}
