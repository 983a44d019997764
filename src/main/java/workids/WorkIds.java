// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package workids;

public class WorkIds {
    /**
     * Returns the item's id string; a null item throws NullPointerException.
     */
    public static Object generationalId(workmodel.WorkItem workItem) {
        return workItem.id;
    }
}
