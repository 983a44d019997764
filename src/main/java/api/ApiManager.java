// Stand-in for Google Play services GoogleApiManager: only the members that app.tasks3.DispatchTask calls.
package api;

public class ApiManager {
    public java.util.Map<Object, Object> connections = new java.util.HashMap<>();
    public android.os.Handler handler;

    /**
     * Ignores both the result and the client id.
     */
    public void onError(services.ConnectionResult result, int clientId) {
    }
}
