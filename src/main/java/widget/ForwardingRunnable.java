package widget;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that TouchForwardListener uses.
 */
public class ForwardingRunnable implements Runnable {

    public ForwardingRunnable() {
    }

    public ForwardingRunnable(Object p0, int p1) {
    }

    public void run() {
    }
}
