/*
 * Binder proxy that forwards its binder, descriptor and int straight to ug and adds only the
 * IInterface type.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.ug;

public final class ServiceBinderProxy extends ug implements IInterface {
    public ServiceBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
