package app.billing;

/** Fixed results of the Play Billing code merged into the app; only what BackgroundTask uses. */
public final class BillingOutcomes {
    /**
     * Shared single instance; both of its fields are final.
     */
    public static final BillingOutcome serviceTimeout = new BillingOutcome(-3, "Timeout communicating with service.");
}
