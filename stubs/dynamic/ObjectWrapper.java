// Stand-in for dynamic.ObjectWrapper, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that NoOpAdListener uses;
// it does nothing beyond holding what it is given.
package dynamic;

public class ObjectWrapper {

    public ObjectWrapper() {
    }
}
