// Stand-in for rpc.RpcClient, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package rpc;

public class RpcClient {
    public Object context;
    public metadata.ServiceMetadata metadata;

    public RpcClient() {
    }

    public async.PendingResult startRpc(Object p0) {
        return null;
    }
}
