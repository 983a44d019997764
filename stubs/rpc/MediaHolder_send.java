// Stand-in for rpc.MediaHolder_send, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package rpc;

public class MediaHolder_send {

    public MediaHolder_send() {
    }

    public async.PendingResult continueWith(Object p0, Object p1) {
        return null;
    }
}
