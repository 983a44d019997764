// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package workprocessor;

public class WorkProcessor {
    public final Object lock = new Object();

    /**
     * Returns null for every id, so callers must handle no wrapper.
     */
    public CacheEntry getWrapper(String workId) {
        return null;
    }
}
