// Stand-in for Google Play services internals (not served), merged into app.recycler.DelayedTask: only the members called there.
package app.client;

public class ConnectionClient {
    public void disconnect(String reason) {
    }
}
