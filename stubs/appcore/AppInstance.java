// Stand-in for appcore.AppInstance, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package appcore;

public class AppInstance {
    public String name;
    public AppInstance_options options;

    public AppInstance() {
    }

    public void checkNotDeleted() {
    }
}
