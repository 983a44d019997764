package app.coroutine.sync;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that CancellationHandler uses.
 */
public class Semaphore {

    public Semaphore() {
    }

    public void release() {
    }
}
