// Stand-in for appcore.AppInstance, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package appcore;

public class AppInstance {
    public String name;
    public AppInstance_options options;

    public AppInstance() {
    }

    public void checkNotDeleted() {
    }
}
