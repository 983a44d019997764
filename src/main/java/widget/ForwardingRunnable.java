package widget;

/**
 * Internal of AppCompat (menu popups), whose code is merged into this tree but lacks this class:
 * only the members that TouchForwardListener uses.
 */
public class ForwardingRunnable implements Runnable {

    public ForwardingRunnable() {
    }

    /**
     * Neither argument is stored, and run() leaves no state behind.
     */
    public ForwardingRunnable(Object p0, int p1) {
    }

    public void run() {
    }
}
