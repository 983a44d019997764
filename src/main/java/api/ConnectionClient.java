// Stand-in for Google Play services GoogleApiManager: only the members that app.tasks3.DispatchTask calls.
package api;

public class ConnectionClient {
    public boolean connected;
    public Object host;
    public services.DialogHelper availability;
    /**
     * pending starts out holding null until something is set.
     */
    public java.util.concurrent.atomic.AtomicReference<Object> pending = new java.util.concurrent.atomic.AtomicReference<>();
    public ApiManager manager;

    /**
     * Always returns null.
     */
    public android.app.Activity getActivity() {
        return null;
    }
}
