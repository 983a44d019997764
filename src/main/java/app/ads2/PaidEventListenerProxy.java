/*
 * Client-side binder proxy for the paid-event listener interface, identified by its descriptor
 * string. Calls are sent through the ug base with transaction codes 2 for isEnabled and 1 for
 * onPaidEvent.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.ug;
import com.google.android.gms.internal.ads.wg;

public final class PaidEventListenerProxy extends ug implements PaidEventListener {
    public PaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener", 0);
    }

    @Override
    public final boolean isEnabled() {
        // Code 2 must match what the remote side handles.
        Parcel reply = D1(O0(), 2);
        ClassLoader classLoader = wg.a;
        // The first int of the reply is the flag: nonzero means enabled. The reply is recycled
        // only after it has been read.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void onPaidEvent(PaidEventParcel event) {
        Parcel data = O0();
        // The event is written into the request parcel before it is sent with code 1.
        wg.c(data, event);
        K1(data, 1);
    }
}
