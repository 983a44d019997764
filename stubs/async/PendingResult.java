// Stand-in for async.PendingResult, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package async;

public class PendingResult {

    public PendingResult() {
    }

    public async.PendingResult continueWith(Object p0, Object p1) {
        return null;
    }

    public async.PendingResult continueWithTask(Object p0, Object p1) {
        return null;
    }
}
