// Stand-in for inject.Provider, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package inject;

public class Provider {

    public Provider() {
    }

    public Object get() {
        return null;
    }
}
