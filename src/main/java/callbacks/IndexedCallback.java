package callbacks;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class IndexedCallback {

    public IndexedCallback() {
    }

    public IndexedCallback(int p0, Object p1, Object p2) {
    }
}
