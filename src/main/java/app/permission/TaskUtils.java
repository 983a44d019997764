package app.permission;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class TaskUtils {

    public TaskUtils() {
    }

    public static Object await(Object p0) {
        return null;
    }

    public static async.PendingResult forException(Object p0) {
        return null;
    }
}
