// Stand-in for installations.InstallationToken, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package installations;

public class InstallationToken {
    public String token;

    public InstallationToken() {
    }
}
