// Stand-in for rpc.MediaHolder, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package rpc;

public class MediaHolder {
    public int nextRequestId;

    public MediaHolder() {
    }

    public static rpc.MediaHolder getInstance(Object p0) {
        return null;
    }

    public MediaHolder_send send(Object p0) {
        return null;
    }
}
