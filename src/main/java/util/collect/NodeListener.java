package util.collect;

/**
 * Internal of androidx / Kotlin internals, missing from this tree: only the members that HeadFirstIterator uses.
 */
public class NodeListener {

    public NodeListener() {
    }

    public void onNodeRemoved(Object p0) {
    }
}
