// Stand-in for ML Kit: only the members that app.tasks3.DispatchTask calls.
package mlkit;

public class MlKitException extends Exception {
    /**
     * Keeps cause so that the origin of the failure stays in the stack trace.
     */
    public MlKitException(String message, Throwable cause) {
        super(message, cause);
    }
}
