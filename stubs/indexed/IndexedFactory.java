// Stand-in for Google datatransport runtime Dagger internals (not served), merged into app.config.AppDatabaseSetup.buildComponent: only the members used there.
package indexed;

import supply.ValueProvider;

public final class IndexedFactory implements ValueProvider {
    public final int kind;
    public final ValueProvider source;

    public IndexedFactory(int kind, ValueProvider source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        return source.get();
    }
}
