package helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The kind of network the device is on: 0 none, 1 Wi-Fi, 2 cellular, 3 any other (ethernet, VPN).
 */
public final class NetworkState {

    private NetworkState() {
    }

    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return 0;
        // With no active network there are no capabilities, and that is reported as 0.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null)
            return 0;
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports 1.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            return 1;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            return 2;
        return 3;
    }
}
