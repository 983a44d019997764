package taskcallback;

/** A resource released under its holder's lock (merged library code). */
public interface LockedResource {
    /**
     * Invoked while the holder's lock is held, so it sees a stable resource.
     */
    void release();
}
