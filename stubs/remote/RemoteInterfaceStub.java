// Stand-in for the Mobile Ads SDK's AIDL stub (remote.RemoteInterfaceStub; not served):
// asInterface wraps a binder as the app.permission.RemoteInterface it stands for, or gives null for
// a null binder. Nothing is ever called through it.
package remote;

import android.os.IBinder;
import android.os.IInterface;

import app.permission.RemoteInterface;

public class RemoteInterfaceStub {
    private RemoteInterfaceStub() {
    }

    public static RemoteInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IRemoteInterface");
        if (local instanceof RemoteInterface) {
            return (RemoteInterface) local;
        }
        final IBinder remote = binder;
        return new RemoteInterface() {
            @Override
            public IBinder asBinder() {
                return remote;
            }
        };
    }
}
