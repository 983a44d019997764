// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package client;

public class ApiClient {
    /**
     * requiresSignIn is always false, and getScopes always returns the empty, unmodifiable set.
     */
    public boolean requiresSignIn() {
        return false;
    }

    public void getRemoteService(common.AccountAccessor accessor, java.util.Set scopes) {
    }

    public java.util.Set getScopes() {
        return java.util.Collections.emptySet();
    }

    public void disconnect(String reason) {
    }

    public void disconnect() {
    }
}
