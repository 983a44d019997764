package util.collect;

/**
 * Internal of androidx.arch.core (SafeIterableMap), whose code is merged into this tree but lacks this class:
 * only the members that HeadFirstIterator uses.
 */
public class NodeListener {

    public NodeListener() {
    }

    /**
     * Receives the removed entry; this class keeps no state.
     */
    public void onNodeRemoved(Object p0) {
    }
}
