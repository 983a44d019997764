// Stand-in for Google Play services / ML Kit document-scanner client internals (not served), merged into app.config.AppDatabaseSetup.cleanupGmsCache/copyUriToCache: only the members used there.
package app.permission;

public enum ContentAccessMode {
    STANDARD,
    FOREIGN_CONTENT
}
