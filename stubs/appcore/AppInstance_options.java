// Stand-in for appcore.AppInstance_options, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package appcore;

public class AppInstance_options {
    public String applicationId;

    public AppInstance_options() {
    }
}
