package taskcallback;

/** Holder of a resource and its lock (merged library code); only what SwitchRunnable uses. */
public class LockedHolder {
    /**
     * Synchronize on lock whenever resource is read, replaced or released.
     */
    public final Object lock = new Object();
    public Object resource;
}
