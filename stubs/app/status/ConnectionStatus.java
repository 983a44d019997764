// Stand-in for Google Play services internals (not served), merged into app.recycler.DelayedTask: only the members called there.
package app.status;

public class ConnectionStatus {
    public final int code;
    public final Object resolution;
    public final String message;

    public ConnectionStatus(int code, Object resolution, String message) {
        this.code = code;
        this.resolution = resolution;
        this.message = message;
    }
}
