// Stand-in for androidx.work internals (merged into the app): only the members that app.tasks3.DispatchTask calls.
package work;

public class WorkLogger {
    public static WorkLogger get() {
        // Returns a new logger on each call, so loggers share no state.
        return new WorkLogger();
    }

    public void debug(String a0, String a1) {
    }
}
