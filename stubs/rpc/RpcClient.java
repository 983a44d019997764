// Stand-in for rpc.RpcClient, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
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
