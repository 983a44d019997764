// Stand-in for network.NetworkStateDispatcher, an internal of Picasso (Dispatcher) (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package network;

public class NetworkStateDispatcher {
    public android.os.Handler handler;

    public NetworkStateDispatcher() {
    }
}
