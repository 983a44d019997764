// Stand-in for heartbeat.DefaultHeartbeatController, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package heartbeat;

public class DefaultHeartbeatController extends heartbeat.HeartbeatController {
    public DefaultHeartbeatController_storageProvider storageProvider;

    public DefaultHeartbeatController() {
    }
}
