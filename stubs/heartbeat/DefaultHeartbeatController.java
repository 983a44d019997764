// Stand-in for heartbeat.DefaultHeartbeatController, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package heartbeat;

public class DefaultHeartbeatController extends heartbeat.HeartbeatController {
    public DefaultHeartbeatController_storageProvider storageProvider;

    public DefaultHeartbeatController() {
    }
}
