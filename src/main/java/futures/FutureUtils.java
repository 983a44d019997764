// Stand-in for androidx.concurrent futures (merged into the app): only the members that app.tasks3.DispatchTask calls.
package futures;

public class FutureUtils {
    public static Object getDone(java.util.concurrent.Future future) throws java.util.concurrent.ExecutionException {
        return null;
    }
}
