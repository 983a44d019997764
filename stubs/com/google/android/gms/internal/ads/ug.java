// Stand-in for com.google.android.gms.internal.ads.ug, the Play services base of a Binder interface
// proxy (not served). The shrunk names: O0 = obtain a request parcel with the interface token,
// D1 = transact and read the reply, K1 = one-way transact, r2 and X0 = transact, b2 = same as O0.
// Nothing is ever sent: there is no remote service, so every reply is an empty parcel.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class ug implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ug() {
        this(null, null, 0);
    }

    public ug(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel b2() {
        return O0();
    }

    public Parcel O0() {
        Parcel data = Parcel.obtain();
        if (descriptor != null) {
            data.writeInterfaceToken(descriptor);
        }
        return data;
    }

    public Parcel D1(Parcel data, int code) {
        // The request is recycled, as in the SDK, so callers must not reuse it.
        data.recycle();
        return Parcel.obtain();
    }

    public Parcel r2(Parcel data, int code) {
        return D1(data, code);
    }

    public Parcel X0(Parcel data, int code) {
        return D1(data, code);
    }

    public void K1(Parcel data, int code) {
        data.recycle();
    }
}
