// Stand-in for Google Play services internals (not served), merged into app.recycler.DelayedTask: only the members called there.
package app.connection;

import app.status.ConnectionStatus;

public class ConnectionHandler {
    public Callbacks callbacks;

    public interface Callbacks {
        void onFailed(ConnectionStatus status);
    }
}
