// Stand-in for Google Play services common: only the members that app.tasks3.DispatchTask calls.
package services;

public class ConnectionResult {
    public int errorCode;
    public android.app.PendingIntent resolution;

    /**
     * The message argument is not stored; only the code and resolution are kept.
     */
    public ConnectionResult(int errorCode, android.app.PendingIntent resolution, String message) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean isSuccess() {
        // Only error code 0 counts as success; the resolution is not consulted.
        return errorCode == 0;
    }
}
