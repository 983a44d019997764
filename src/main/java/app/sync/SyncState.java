package app.sync;

/**
 * The shared state that MessageDispatcher kind 19 locks on while it handles a message with what 0.
 */
public final class SyncState {
    /**
     * The field is final, so every holder of this SyncState locks on the same object.
     */
    public final Object lock = new Object();
}
