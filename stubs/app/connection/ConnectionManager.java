// Stand-in for Google Play services internals (not served), merged into app.recycler.DelayedTask: only the members called there.
package app.connection;

import app.client.ConnectionClient;

public class ConnectionManager {
    public ConnectionClient client;

    public void handleSuspended() {
    }
}
