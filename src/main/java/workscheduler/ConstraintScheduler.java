// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package workscheduler;

public class ConstraintScheduler {
    public workdelay.WorkManagerImpl workManager;
    /**
     * Final, so every synchronized block shares one monitor. Both maps start empty.
     */
    public final Object lock = new Object();
    public java.util.Map<Object, Object> workSpecs = new java.util.HashMap<>();
    public Object constraintsTracker;
    public Object taskExecutor;
    public java.util.Map<Object, Object> jobs = new java.util.HashMap<>();
}
