// Stand-in for Google Play services internals (not served), merged into app.recycler.DelayedTask: only the members called there.
package app.tasks;

public class RpcCall {
    private Exception exception;

    public synchronized boolean trySetException(Exception e) {
        if (exception != null) {
            return false;
        }
        exception = e;
        return true;
    }
}
