// Stand-in for Google Play services GoogleApiManager: only the members that app.tasks3.DispatchTask calls.
package api;

public class LifecycleHost {
    /**
     * Does nothing; no activity starts and no result comes back.
     */
    public void startActivityForResult(android.content.Intent intent, int requestCode) {
    }
}
