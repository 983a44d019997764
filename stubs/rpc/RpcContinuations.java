// Stand-in for rpc.RpcContinuations, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package rpc;

public class RpcContinuations {
    public static Object DEFAULT;

    public RpcContinuations() {
    }
}
