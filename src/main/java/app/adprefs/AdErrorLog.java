package app.adprefs;

import android.util.Log;

/** Error log of the ads code merged into the app. */
public final class AdErrorLog {
    /**
     * Logs at error level under the tag Ads; the error is not rethrown.
     */
    public static void logError(String msg, Throwable e) {
        Log.e("Ads", msg, e);
    }
}
