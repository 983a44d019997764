package app.tasks;

import android.util.Log;

/**
 * Log calls shared by the merged library code: each call writes its parts, joined, to the
 * Android log.
 */
public final class Logger {
    private static final String TAG = "Lib";

    private Logger() {
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // A null array yields an empty message, and a null part appears as the text null.
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static void error(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void log(Object... parts) {
        Log.i(TAG, join(parts));
    }

    /** Logs message followed by value. */
    public static void i(Object value, String message) {
        // The message comes first, so i(5, "count=") logs count=5.
        Log.i(TAG, message + value);
    }
}
