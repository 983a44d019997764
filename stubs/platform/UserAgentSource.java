// Stand-in for platform.UserAgentSource, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package platform;

public class UserAgentSource {

    public UserAgentSource() {
    }

    public String getUserAgent() {
        return null;
    }
}
