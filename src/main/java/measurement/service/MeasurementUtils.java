// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement.service;

public class MeasurementUtils extends component.ComponentBase {
    public boolean initialized;
    /**
     * Starts at zero and is an AtomicLong, so threads can update it without a lock.
     */
    public java.util.concurrent.atomic.AtomicLong randomId = new java.util.concurrent.atomic.AtomicLong();

    public void checkOnWorkerThread() {
    }

    public boolean checkName(String kind, String name) {
        return false;
    }

    public boolean hasPermission(String a0) {
        return false;
    }

    public static boolean isReceiverEnabled(Object a0) {
        return false;
    }

    public static boolean isServiceEnabled(Object a0) {
        return false;
    }

    /**
     * Always answers false, so callers never see an app id change.
     */
    public static boolean appIdChanged(String gmpAppId, String storedGmpAppId, String admobAppId, String storedAdmobAppId) {
        return false;
    }
}
