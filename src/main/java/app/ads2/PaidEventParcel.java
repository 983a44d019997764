package app.ads2;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that PaidEventListenerProxy uses.
 */
public class PaidEventParcel {

    public PaidEventParcel() {
    }
}
