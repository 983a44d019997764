package app.ads2;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that NoOpAdManager uses.
 */
public interface PaidEventListener {

    boolean isEnabled();

    void onPaidEvent(app.ads2.PaidEventParcel p0);
}
