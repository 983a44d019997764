package app.coroutine.sync;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that CancellationHandler uses.
 */
public class Semaphore {

    public Semaphore() {
    }

    public void release() {
    }
}
