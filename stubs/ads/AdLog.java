// Stand-in for the Mobile Ads SDK logger (ads.AdLog; not served). Writes to android.util.Log.
package ads;

import android.util.Log;

public class AdLog {
    private static final String TAG = "Ads";

    private AdLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
