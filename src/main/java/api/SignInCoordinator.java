// Stand-in for Google Play services GoogleApiManager: only the members that app.tasks3.DispatchTask calls.
package api;

public class SignInCoordinator {
    public handlers.ConnectionRecord callback;
    public client.ApiClient signInClient;
    /**
     * A raw Set, so the types of its elements are not checked.
     */
    public java.util.Set scopes;
}
