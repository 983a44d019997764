package network;

/**
 * Internal of Google Mobile Ads, missing from this tree: only the members that ReceiverDispatcher uses.
 */
public class NetworkStateDispatcher {
    public android.os.Handler handler;

    public NetworkStateDispatcher() {
    }
}
