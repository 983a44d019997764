// Stand-in for defaults.DefaultOptions, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package defaults;

public class DefaultOptions {
    public static Object INSTANCE;

    public DefaultOptions() {
    }
}
