// Stand-in for appcore.AppInstance_options, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package appcore;

public class AppInstance_options {
    public String applicationId;

    public AppInstance_options() {
    }
}
