package app.adglobals;

import android.util.Log;

/** Globals of the ads code merged into the app; only what BackgroundTask uses. */
public class AdsGlobals {
    public static final AdsGlobals instance = new AdsGlobals();
    // ReservationHelper.openAdOverlay
    public overlay.AdManager adManager = new overlay.AdManager();
    /**
     * Null until assigned; this class never sets it.
     */
    public app.ads.IntentLauncher intentLauncher;
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();
    /**
     * A bare Object that carries no time value.
     */
    public final Object clock = new Object();

    public static class ExceptionReporter {
        /**
         * Only writes a warning to logcat under the tag Ads; the error is not rethrown.
         */
        public void report(String where, Throwable e) {
            Log.w("Ads", where, e);
        }
    }
}
