// Stand-in for heartbeat.HeartbeatTask, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package heartbeat;

public class HeartbeatTask {

    public HeartbeatTask() {
    }

    public HeartbeatTask(int p0, Object p1, String p2) {
    }
}
