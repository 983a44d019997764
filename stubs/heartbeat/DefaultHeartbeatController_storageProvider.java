// Stand-in for heartbeat.DefaultHeartbeatController_storageProvider, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package heartbeat;

public class DefaultHeartbeatController_storageProvider {

    public DefaultHeartbeatController_storageProvider() {
    }

    public Object get() {
        return null;
    }
}
