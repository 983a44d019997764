// Stand-in for rpc.InlineExecutor, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package rpc;

public class InlineExecutor {
    public static rpc.InlineExecutor INSTANCE;

    public InlineExecutor() {
    }
}
