// Stand-in for installations.InstallationToken, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package installations;

public class InstallationToken {
    public String token;

    public InstallationToken() {
    }
}
