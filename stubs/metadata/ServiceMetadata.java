// Stand-in for metadata.ServiceMetadata, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package metadata;

public class ServiceMetadata {

    public ServiceMetadata() {
    }

    public int getServiceAvailability() {
        return 0;
    }

    public int getServiceVersion() {
        return 0;
    }
}
