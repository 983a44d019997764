package measurement.service;

/**
 * measurement.service.a1: stands in for the measurement scheduler of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class a1 {

    public a1() {
    }

    public void x() {
    }

    /**
     * Returns without running task, so callers must not rely on it having run.
     */
    public void B(Runnable task) {
    }
}
