// Stand-in for inject.Provider, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package inject;

public class Provider {

    public Provider() {
    }

    public Object get() {
        return null;
    }
}
