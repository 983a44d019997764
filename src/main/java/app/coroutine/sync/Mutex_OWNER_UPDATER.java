package app.coroutine.sync;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that CancellationHandler uses.
 */
public class Mutex_OWNER_UPDATER {

    public Mutex_OWNER_UPDATER() {
    }

    public void set(Object p0, Object p1) {
    }
}
