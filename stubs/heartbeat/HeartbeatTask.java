// Stand-in for heartbeat.HeartbeatTask, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package heartbeat;

public class HeartbeatTask {

    public HeartbeatTask() {
    }

    public HeartbeatTask(int p0, Object p1, String p2) {
    }
}
