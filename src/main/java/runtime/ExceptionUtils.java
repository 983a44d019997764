// Stand-in for kotlin runtime helpers (merged into the app): only the members that app.tasks3.DispatchTask calls.
package runtime;

public class ExceptionUtils {
    public static void sanitizeStackTrace(Throwable t, String className) {
    }

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal, and null never equals a non-null value.
        return a == null ? b == null : a.equals(b);
    }
}
