// Stand-in for Google datatransport runtime Dagger internals (not served), merged into app.config.AppDatabaseSetup.buildComponent: only the members used there.
package assembly;

import supply.ValueProvider;

public final class AssemblyFactory implements ValueProvider {
    public final ValueProvider executor, store, scheduler, guard;
    public final int kind;

    public AssemblyFactory(ValueProvider executor, ValueProvider store, ValueProvider scheduler, ValueProvider guard, int kind) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new Object[] {executor.get(), store.get(), scheduler.get(), guard.get()};
    }
}
