// Stand-in for installations.InstallationsClient, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package installations;

public class InstallationsClient {

    public InstallationsClient() {
    }

    public Object getId() {
        return null;
    }

    public Object getToken() {
        return null;
    }
}
