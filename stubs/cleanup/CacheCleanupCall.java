// Stand-in for Google Play services / ML Kit document-scanner client internals (not served), merged into app.config.AppDatabaseSetup.cleanupGmsCache/copyUriToCache: only the members used there.
package cleanup;

public final class CacheCleanupCall {
    public final String cacheDirPath;
    public final int kind;

    public CacheCleanupCall(String cacheDirPath, int kind) {
        this.cacheDirPath = cacheDirPath;
        this.kind = kind;
    }
}
