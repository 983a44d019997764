package app.config;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class TransportEvent {

    public TransportEvent() {
    }

    public TransportEvent(String p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
    }
}
