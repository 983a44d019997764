// Stand-in for the Mobile Ads remote interstitial manager interface (adclient.RemoteAdManager; not served).
package adclient;

import android.os.RemoteException;

public interface RemoteAdManager {
    void setContentCallback(ContentCallbackBinder callback) throws RemoteException;
}
