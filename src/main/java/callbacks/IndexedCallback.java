package callbacks;

/**
 * Internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory), whose code is merged into this tree but lacks this class:
 * only the members that ComponentFactory uses.
 */
public class IndexedCallback {

    public IndexedCallback() {
    }

    /**
     * The arguments are not kept, so instances carry no state.
     */
    public IndexedCallback(int p0, Object p1, Object p2) {
    }
}
