// Stand-in for Google Play services GoogleApiManager: only the members that app.tasks3.DispatchTask calls.
package handlers;

/**
 * Plain fields only; onFailure ignores the result.
 */
public class ConnectionRecord {
    public Object client;
    public Object key;
    public Object manager;
    public boolean signedIn;
    public Object accountAccessor;
    public Object scopes;

    public void onFailure(services.ConnectionResult result) {
    }
}
