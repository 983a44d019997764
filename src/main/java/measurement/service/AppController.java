// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement.service;

public class AppController {
    public measurement.AppComponent scheduler;
    public measurement.Logger logger;
    public PrefsStore prefs;
    /**
     * None of these fields is initialised in the class; references stay null and numbers 0 until
     * assigned.
     */
    public java.util.concurrent.atomic.AtomicInteger initializedComponents;
    public Config config;
    public measurement.EventManager eventManager;
    public AppIdentity identity;
    public measurement.EventBatcher eventBatcher;
    public ConnectionManager connectionManager;
    public MeasurementUtils utils;
    public android.content.Context context;
    public String customPackageName;
    public String customAppId;
    public String origin;
    public int totalComponents;
    public Object started;
    public long startTime;
    public measurement.ConsentManager consentManager;
    public measurement.SessionTracker sessionTracker;

    public static void checkInitialized(Object a0) {
    }

    public void registerComponent() {
    }

    /**
     * Always 0, whatever the state.
     */
    public int getCollectionStatus() {
        return 0;
    }

    public static void checkNotNull(Object a0) {
    }

    public static void checkReady(Object a0) {
    }

    /**
     * canUploadData() and isEnabled() both always return false.
     */
    public boolean canUploadData() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * The getters hand back the fields as set, null when unassigned; getEventStore() always
     * returns null.
     */
    public AppIdentity getIdentity() {
        return identity;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public measurement.MeasurementStore getEventStore() {
        return null;
    }
}
