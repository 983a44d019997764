package app.async;

/** Executors of the merged GMS Tasks code; only what BackgroundTask uses. */
public final class ResultExecutors {
    /**
     * One shared instance, which keeps no state between calls.
     */
    public static final DirectExecutor direct = new DirectExecutor();
}
