package app.adlog;

import android.util.Log;

/** Client log of the ads code merged into the app. */
public final class ClientLog {
    /**
     * Both methods write to logcat under the tag Ads and never rethrow the passed error.
     */
    public static void logWarning(String msg, Throwable e) {
        Log.w("Ads", msg, e);
    }

    public static void logError(String msg, Throwable e) {
        Log.e("Ads", msg, e);
    }
}
