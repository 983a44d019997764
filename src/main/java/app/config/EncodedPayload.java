package app.config;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class EncodedPayload {

    public EncodedPayload() {
    }
}
