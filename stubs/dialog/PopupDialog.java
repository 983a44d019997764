// Stand-in for Google datatransport runtime Dagger internals (not served), merged into app.config.AppDatabaseSetup.buildComponent: only the members used there.
// (a Dagger factory that the app's sources name dialog.PopupDialog; not the app's popup helper)
package dialog;

import supply.ValueProvider;

public final class PopupDialog implements ValueProvider {
    public final int kind;
    public final ValueProvider first, second;

    public PopupDialog(int kind, ValueProvider first, ValueProvider second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        return new Object[] {first.get(), second.get()};
    }
}
