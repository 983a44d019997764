// Stand-in for Firebase Remote Config internals (not served), merged into app.recycler.DelayedTask case 26: only the members called there.
package app.identity;

import app.tasks.AsyncOperation;

public class IdentityProvider {
    public AsyncOperation getId() {
        return new AsyncOperation();
    }

    public AsyncOperation getToken() {
        return new AsyncOperation();
    }
}
