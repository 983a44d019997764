// Stand-in for Firebase Remote Config's ConfigCacheClient (configdata.ConfigCache; not served):
// nothing is ever cached.
package configdata;

public class ConfigCache {
    public ConfigContainer getCached() {
        return null;
    }
}
