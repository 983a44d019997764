// Stand-in for kotlin Result (merged into the app): only the members that app.tasks3.DispatchTask calls.
package results;

public class TaskFailureException {
    public final Throwable exception;

    public TaskFailureException(Throwable exception) {
        this.exception = exception;
    }
}
