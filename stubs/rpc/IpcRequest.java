// Stand-in for rpc.IpcRequest, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package rpc;

public class IpcRequest {

    public IpcRequest() {
    }

    public IpcRequest(int p0, int p1, Object p2, int p3) {
    }
}
