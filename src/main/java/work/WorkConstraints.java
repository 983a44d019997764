// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package work;

public class WorkConstraints {
    /**
     * One shared marker with no data, so compare it with ==.
     */
    public static final Object NONE = new Object();
}
