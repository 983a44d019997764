// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config; not
// served; the app names it remoteconfig.RemoteConfigStore). There is no server: a fetch fails,
// nothing is ever activated, and every value reads as the default (0, "").
package remoteconfig;

import configdata.ConfigValueReader;

public class RemoteConfigStore {
    private static RemoteConfigStore instance;

    public final ConfigValueReader valueReader = new ConfigValueReader();

    public static synchronized RemoteConfigStore getInstance() {
        if (instance == null) {
            instance = new RemoteConfigStore();
        }
        return instance;
    }

    /** fetchAndActivate: always a failed task. */
    public tasks.BackgroundTask fetchAndActivate() {
        return new tasks.BackgroundTask(null, new Exception("Remote Config is not available"));
    }

    public long getLong(String key) {
        return 0L;
    }

    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
