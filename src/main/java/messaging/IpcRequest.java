// Stand-in for Google Play services MessengerIpcClient: only the members that app.tasks3.DispatchTask calls.
package messaging;

public class IpcRequest {
    public int requestId;
    public int requestType;

    /**
     * There are two fail overloads: an Exception picks this one, and any other object picks the
     * next.
     */
    public void fail(Exception e) {
    }

    // MessageDispatcher case 21 fails with the ads exception stand-in lq
    public void fail(Object e) {
    }

    public void complete(Object result) {
    }
}
