// Stand-in for Google datatransport runtime Dagger internals (not served), merged into app.config.AppDatabaseSetup.buildComponent: only the members used there.
package app.config;

import java.util.concurrent.Executors;

import supply.ValueProvider;

public enum ExecutorSource implements ValueProvider {
    INSTANCE;

    @Override
    public Object get() {
        return Executors.newSingleThreadExecutor();
    }
}
