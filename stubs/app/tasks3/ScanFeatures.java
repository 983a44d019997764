// Stand-in for Google Play services / ML Kit document-scanner client internals (not served), merged into app.config.AppDatabaseSetup.cleanupGmsCache/copyUriToCache: only the members used there.
package app.tasks3;

import feature.ApiFeature;

public final class ScanFeatures {
    public static final ApiFeature FEATURE = new ApiFeature("mlkit_docscan_ui_client", 1L);

    private ScanFeatures() {
    }
}
