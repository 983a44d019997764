// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package workprocessor;

public class CacheEntry {
    /**
     * Starts null until a caller assigns it.
     */
    public workmodel.WorkItem workItem;
}
