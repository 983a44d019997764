// Stand-in for Google datatransport runtime Dagger internals (not served), merged into app.config.AppDatabaseSetup.buildComponent: only the members used there.
package app.config;

import holder.InstanceHolder;
import indexed.IndexedFactory;
import supply.ValueProvider;

public final class RuntimeComponent {
    public ValueProvider executorProvider;
    public InstanceHolder contextProvider;
    public ValueProvider registryProvider;
    public IndexedFactory schemaFactory;
    public ValueProvider storeProvider;
    public ValueProvider runtimeProvider;
}
