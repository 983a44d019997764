// Stand-in for heartbeat.HeartbeatStorage_worker, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package heartbeat;

public class HeartbeatStorage_worker {

    public HeartbeatStorage_worker() {
    }

    public void post(Object p0) {
    }
}
