package app.permission;

/**
 * Internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory), whose code is merged into this tree but lacks this class:
 * only the members that ComponentFactory uses.
 */
public class TaskUtils {

    public TaskUtils() {
    }

    /**
     * await returns null at once without waiting, and forException also returns null.
     */
    public static Object await(Object p0) throws java.util.concurrent.ExecutionException, InterruptedException {
        return null;
    }

    public static async.PendingResult forException(Object p0) {
        return null;
    }
}
