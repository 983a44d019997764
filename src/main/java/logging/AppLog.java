package logging;

import android.util.Log;

/**
 * Log calls of the merged library code (billing, emoji2, AppCompat pieces): each writes its
 * message to the Android log.
 */
public final class AppLog {
    /**
     * One tag for every library message, so they can be filtered together.
     */
    private static final String TAG = "Lib";

    private AppLog() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * Logs at the same warning level as warn().
     */
    public static void report(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** An operation the object at hand does not support. */
    public static void unsupported() {
        // Logged as an error, with no detail about the operation.
        Log.e(TAG, "Unsupported operation");
    }
}
