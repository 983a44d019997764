// Stand-in for Google Play services / ML Kit document-scanner client internals (not served), merged into app.config.AppDatabaseSetup.cleanupGmsCache/copyUriToCache: only the members used there.
package call;

import feature.ApiFeature;

public final class CallBuilder {
    public ApiFeature[] features;
    public Object runner;
    public int methodKey;

    public static CallBuilder builder() {
        return new CallBuilder();
    }

    public Object build() {
        return this;
    }
}
