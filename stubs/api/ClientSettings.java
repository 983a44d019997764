// Stand-in for Google Play services / ML Kit document-scanner client internals (not served), merged into app.config.AppDatabaseSetup.cleanupGmsCache/copyUriToCache: only the members used there.
package api;

public final class ClientSettings {
    public static final ClientSettings DEFAULT_SETTINGS = new ClientSettings();

    private ClientSettings() {
    }
}
