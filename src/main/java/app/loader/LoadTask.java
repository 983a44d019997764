package app.loader;

import java.util.concurrent.atomic.AtomicBoolean;

import app.loading.AsyncLoader;

/** One load of an AsyncLoader (merged androidx.loader code); only what BackgroundTask uses. */
public class LoadTask {
    /**
     * Starts false. Being atomic, it can be set and read from different threads without a lock.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public AsyncLoader loader;
    public int status = 1;
}
