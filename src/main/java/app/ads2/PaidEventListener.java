package app.ads2;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that NoOpAdManager uses.
 */
public interface PaidEventListener {

    boolean isEnabled();

    void onPaidEvent(app.ads2.PaidEventParcel p0);
}
