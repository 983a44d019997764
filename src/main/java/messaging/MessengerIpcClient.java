// Stand-in for Google Play services MessengerIpcClient: only the members that app.tasks3.DispatchTask calls.
package messaging;

public class MessengerIpcClient {
    public ipc.PopupDialog messenger;
    /**
     * state starts at 0.
     */
    public int state;
    public Manager manager;
    /**
     * Maps request ids to pending requests, and starts empty rather than null.
     */
    public android.util.SparseArray<Object> pendingRequests = new android.util.SparseArray<>();

    public void fail(String a0) {
    }

    public void unbindIfIdle() {
    }

    public void processQueue() {
    }

    public static class Manager {
        public java.util.concurrent.Executor executor;
    }
}
