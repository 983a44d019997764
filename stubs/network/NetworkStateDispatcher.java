// Stand-in for network.NetworkStateDispatcher, an internal of Google Mobile Ads (not served). Only the members that ReceiverDispatcher uses;
// it does nothing beyond holding what it is given.
package network;

public class NetworkStateDispatcher {
    public android.os.Handler handler;

    public NetworkStateDispatcher() {
    }
}
