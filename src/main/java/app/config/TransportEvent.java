package app.config;

/**
 * Internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory), whose code is merged into this tree but lacks this class:
 * only the members that ComponentFactory uses.
 */
public class TransportEvent {

    public TransportEvent() {
    }

    public TransportEvent(String p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
    }
}
