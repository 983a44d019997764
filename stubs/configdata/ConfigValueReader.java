// Stand-in for Firebase Remote Config's ConfigGetParameterHandler (configdata.ConfigValueReader;
// not served): the active and default caches, both empty.
package configdata;

public class ConfigValueReader {
    public final ConfigCache activeCache = new ConfigCache();
    public final ConfigCache defaultsCache = new ConfigCache();

    public void notifyListeners(String key, ConfigContainer container) {
    }

    public static void logMissing(String key, String type) {
        android.util.Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
