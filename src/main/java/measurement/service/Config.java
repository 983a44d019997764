// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement.service;

public class Config {
    public AppController owner;

    /**
     * Both flag checks return false for any app id or flag.
     */
    public boolean isEnabled(String appId, Flags.Flag flag) {
        return false;
    }

    public android.os.BaseBundle getMetadata() {
        return null;
    }

    public void getAppVersion() {
    }

    /**
     * Null, not false, for every key, so callers must handle an absent value.
     */
    public Boolean getBooleanMetadata(String key) {
        return null;
    }

    public boolean isPackageSide() {
        return false;
    }

    public boolean hasDeferredCollectionFlag() {
        return false;
    }

    public boolean isFlagEnabled(String appId, Flags.Flag flag) {
        return false;
    }

    /**
     * An empty string, not null, for any key.
     */
    public String getSystemProperty(String key) {
        return "";
    }
}
