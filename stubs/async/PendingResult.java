// Stand-in for async.PendingResult, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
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
