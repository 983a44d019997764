// Stand-in for Google datatransport runtime Dagger internals (not served), merged into app.config.AppDatabaseSetup.buildComponent: only the members used there.
package caching;

import supply.ValueProvider;

public final class CachedProvider implements ValueProvider {
    private final ValueProvider delegate;
    private Object instance;
    private boolean done;

    private CachedProvider(ValueProvider delegate) {
        this.delegate = delegate;
    }

    public static ValueProvider of(ValueProvider delegate) {
        return delegate instanceof CachedProvider ? delegate : new CachedProvider(delegate);
    }

    @Override
    public synchronized Object get() {
        if (!done) {
            instance = delegate.get();
            done = true;
        }
        return instance;
    }
}
