// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package workmodel;

public class WorkItem {
    /**
     * Both fields start null, and no constructor sets them.
     */
    public String id;
    public Object constraints;
}
