// Stand-in for platform.UserAgentSource, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package platform;

public class UserAgentSource {

    public UserAgentSource() {
    }

    public String getUserAgent() {
        return null;
    }
}
