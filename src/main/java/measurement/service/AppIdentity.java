// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement.service;

public class AppIdentity {
    /**
     * Stays false; initialize() and ensureInitialized() do not set it.
     */
    public boolean initialized;
    public AppController owner;
    public String packageName;
    public String installerPackageName;
    public String versionName;
    public long versionCode;
    public long appInstallTime;
    public String googleAppId;
    public String admobAppId;
    public java.util.List<String> safelistedEvents;
    public int instantAppFlag;
    public String sessionAppId;

    /**
     * Only the owner is stored; sdkVersion is ignored and the other fields keep their defaults.
     */
    public AppIdentity(AppController owner, long sdkVersion) {
        this.owner = owner;
    }

    public void initialize() {
    }

    /**
     * Returns the field directly, so it is null until packageName is set.
     */
    public String getAppPackageName() {
        return packageName;
    }

    public void ensureInitialized() {
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public void onSessionAppIdChanged() {
    }
}
