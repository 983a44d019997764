// Stand-in for heartbeat.HeartbeatStorage_worker, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package heartbeat;

public class HeartbeatStorage_worker {

    public HeartbeatStorage_worker() {
    }

    public void post(Object p0) {
    }
}
