// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package workexec;

public class TaskExecutor {
    /**
     * Starts as null; nothing in this class sets it.
     */
    public Object dispatcher;
}
