// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package workconstraints;

public class ConstraintListeners {
    /**
     * Returns null for any input, so callers get no task back.
     */
    public static coroutines.ResultTask listen(Object tracker, workmodel.WorkItem workItem, coroutines.Dispatcher dispatcher, Object listener) {
        return null;
    }
}
