package app.coroutine.sync;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that CancellationHandler uses.
 */
public class Mutex_OWNER_UPDATER {

    public Mutex_OWNER_UPDATER() {
    }

    public void set(Object p0, Object p1) {
    }
}
