package adlog;

import android.util.Log;

/** Log of the ads code merged into the app. */
public final class AdsLog {
    /**
     * Both levels log under the same tag, "Ads".
     */
    public static void warn(String msg) {
        Log.w("Ads", msg);
    }

    public static void debug(String msg) {
        Log.d("Ads", msg);
    }
}
