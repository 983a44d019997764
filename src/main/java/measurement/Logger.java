// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class Logger {
    /**
     * Each level gets its own instance, created together with the logger.
     */
    public com.google.android.gms.internal.ads.lr error = new com.google.android.gms.internal.ads.lr();
    public com.google.android.gms.internal.ads.lr warning = new com.google.android.gms.internal.ads.lr();
    public com.google.android.gms.internal.ads.lr verbose = new com.google.android.gms.internal.ads.lr();
    public com.google.android.gms.internal.ads.lr info = new com.google.android.gms.internal.ads.lr();
    public com.google.android.gms.internal.ads.lr notice = new com.google.android.gms.internal.ads.lr();
    public com.google.android.gms.internal.ads.lr debug = new com.google.android.gms.internal.ads.lr();

    /**
     * Returns the value unchanged, null included, so nothing is masked.
     */
    public static Object sanitize(String value) {
        return value;
    }
}
