// Stand-in for kotlin Result (merged into the app): only the members that app.tasks3.DispatchTask calls.
package results;

public class TaskNullException extends RuntimeException {
}
