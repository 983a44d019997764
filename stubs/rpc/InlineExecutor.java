// Stand-in for rpc.InlineExecutor, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package rpc;

public class InlineExecutor {
    public static rpc.InlineExecutor INSTANCE;

    public InlineExecutor() {
    }
}
