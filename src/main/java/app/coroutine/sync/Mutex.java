package app.coroutine.sync;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that CancellationHandler uses.
 */
public class Mutex {
    public static Mutex_OWNER_UPDATER OWNER_UPDATER;

    public Mutex() {
    }

    public void onResult(Object p0) {
    }
}
