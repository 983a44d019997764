// Stand-in for Google datatransport runtime Dagger internals (not served), merged into app.config.AppDatabaseSetup.buildComponent: only the members used there.
package binding;

import supply.ValueProvider;

public final class BindingFactory implements ValueProvider {
    public final int kind;
    public final ValueProvider first, second;

    public BindingFactory(int kind, ValueProvider first, ValueProvider second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        return new Object[] {first.get(), second.get()};
    }
}
