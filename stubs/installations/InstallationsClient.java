// Stand-in for installations.InstallationsClient, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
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
