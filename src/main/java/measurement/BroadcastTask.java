// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class BroadcastTask {
    public void checkState() {
    }

    /**
     * Always null, so callers must check it before posting.
     */
    public android.os.Handler getScheduler() {
        return null;
    }
}
