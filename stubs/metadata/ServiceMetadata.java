// Stand-in for metadata.ServiceMetadata, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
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
