// Stand-in for heartbeat.HeartbeatStorage, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package heartbeat;

public class HeartbeatStorage {
    public static Object LAST_SENT_KEY;
    public HeartbeatStorage_worker worker;

    public HeartbeatStorage() {
    }

    public String formatDate(long p0) {
        return null;
    }

    public boolean isHeartbeatDue(Object p0, long p1) {
        return false;
    }
}
