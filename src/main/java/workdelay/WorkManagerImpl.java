// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package workdelay;

public class WorkManagerImpl {
    public static final String TAG = "WorkManagerImpl";
    /**
     * Both fields start null until assigned.
     */
    public Scheduler scheduler;
    public workprocessor.WorkProcessor processor;

    public interface Scheduler {
        /**
         * Varargs, so one call may pass several items, or none.
         */
        void schedule(workmodel.WorkItem... workItems);
    }
}
