/*
 * Binder wrapper that passes its binder, descriptor and int straight to ug with no behavior of its
 * own.
 */
package app.ads2;

import android.os.IBinder;

import com.google.android.gms.internal.ads.ug;

public final class ServiceBinderStub extends ug {
    public ServiceBinderStub(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
