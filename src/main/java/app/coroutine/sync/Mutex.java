package app.coroutine.sync;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that CancellationHandler uses.
 */
public class Mutex {
    /**
     * Static; null until assigned.
     */
    public static Mutex_OWNER_UPDATER OWNER_UPDATER;

    public Mutex() {
    }

    public void onResult(Object p0) {
    }
}
