package measurement.service;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * measurement.service.b0_2: stands in for the measurement service interface of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public interface b0_2 {
    /**
     * Both calls may throw RemoteException, which every caller must catch.
     */
    String q3(z2_2 appInfo) throws RemoteException;

    void G0(Bundle params, z2_2 appInfo) throws RemoteException;
}
