/*
 * Abstract Binder base for IService, with its oneWayRequest transaction code fixed at 0.
 */
package app.remote;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceStub extends Binder implements IService, IInterface {
    public static final int TRANSACT_oneWayRequest;

    static {
        int n = 0;
        TRANSACT_oneWayRequest = n;
    }
}
