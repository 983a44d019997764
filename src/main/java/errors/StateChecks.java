// Stand-in for kotlin preconditions (merged into the app): only the members that app.tasks3.DispatchTask calls.
package errors;

public class StateChecks {
    public static void reportInvalidState(String a0) {
    }
}
