// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class ConsentSettings {
    /**
     * Shared instance that fromBundle returns for every bundle, null included.
     */
    public static ConsentSettings DEFAULT = new ConsentSettings();

    public ConsentSettings() {
    }

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
    }

    public static ConsentSettings fromBundle(android.os.Bundle bundle) {
        return DEFAULT;
    }

    /**
     * Always false, so every consent type reads as not granted.
     */
    public boolean isGranted(app.consent.ConsentType type) {
        return false;
    }
}
