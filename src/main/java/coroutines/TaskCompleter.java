// Stand-in for kotlinx.coroutines (merged into the app): only the members that app.tasks3.DispatchTask calls.
package coroutines;

public class TaskCompleter {
    /**
     * Every method here has an empty body.
     */
    public void cancel(Throwable cause) {
    }

    public void resumeWith(Object result) {
    }

    public void resumeDirect(Object value) {
    }
}
