// Stand-in for Google datatransport runtime Dagger internals (not served), merged into app.config.AppDatabaseSetup.buildComponent: only the members used there.
package work;

import supply.ValueProvider;

public final class WorkerRequest {
    public ValueProvider executor, registry, scheduler, store, storeGuard;
}
