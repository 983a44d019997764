// Stand-in for Google datatransport runtime Dagger internals (not served), merged into app.config.AppDatabaseSetup.buildComponent: only the members used there.
package app.tasks3;

import supply.ValueProvider;

public final class ConstantSource implements ValueProvider {
    public final int kind;

    public ConstantSource(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return kind;
    }
}
