// Stand-in for Firebase Remote Config internals (not served), merged into app.recycler.DelayedTask case 26: only the members called there.
package app.config;

import java.util.concurrent.Executor;

public class ConfigFetcher {
    public boolean inProgress;
    public MetadataClient metadataClient = new MetadataClient();
    public Object identityProvider;
    public Executor executor = Runnable::run;

    public boolean canMakeRequest() {
        return !inProgress;
    }

    public void scheduleRetry() {
    }

    public static class MetadataClient {
        public BackoffMetadata getBackoffMetadata() {
            return new BackoffMetadata();
        }
    }
}
