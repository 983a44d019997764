// Stand-in for defaults.DefaultOptions, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package defaults;

public class DefaultOptions {
    public static Object INSTANCE;

    public DefaultOptions() {
    }
}
