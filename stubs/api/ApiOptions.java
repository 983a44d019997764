// Stand-in for Google Play services / ML Kit document-scanner client internals (not served), merged into app.config.AppDatabaseSetup.cleanupGmsCache/copyUriToCache: only the members used there.
package api;

public final class ApiOptions {
    public static final ApiOptions NO_OPTIONS = new ApiOptions();

    private ApiOptions() {
    }
}
