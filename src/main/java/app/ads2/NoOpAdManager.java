package app.ads2;

import android.os.Bundle;

import com.google.android.gms.internal.ads.dv;
import com.google.android.gms.internal.ads.ev;
import com.google.android.gms.internal.ads.hv;
import com.google.android.gms.internal.ads.tu;
import com.google.android.gms.internal.ads.vu;
import com.google.android.gms.internal.ads.zu;

import ads.AdConfig;
import ads.AdLog;
import dynamic.ObjectWrapper;
import measurement.service.PostedRunnable;

public final class NoOpAdManager extends vu {
    @Override
    public final void P3(boolean z) {
    }

    @Override
    public final void V1(ObjectWrapper wrapper, boolean z) {
    }

    @Override
    public final void W0(AdRequestParcel request, dv dvVar) {
        AdLog.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // The callback is posted to the main handler, so it runs later on the main thread and not
        // inside this call.
        AdConfig.mainHandler.post(new PostedRunnable(7, dvVar));
    }

    @Override
    public final void Z1(AdRequestParcel request, dv dvVar) {
        AdLog.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Behaves the same as W0, so either request path gets the same log and callback.
        AdConfig.mainHandler.post(new PostedRunnable(7, dvVar));
    }

    @Override
    public final Bundle b() {
        // A new empty Bundle is returned on each call, so callers never share one.
        return new Bundle();
    }

    @Override
    public final void e1(ObjectWrapper wrapper) {
    }

    @Override
    public final String f() {
        return "";
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final void g1(PaidEventListener listener) {
    }

    @Override
    public final tu h() {
        return null;
    }

    @Override
    public final void h1(zu zuVar) {
    }

    @Override
    public final VideoController k() {
        return null;
    }

    @Override
    public final long m() {
        return 0L;
    }

    @Override
    public final String n() {
        return null;
    }

    @Override
    public final void o1(long j) {
    }

    @Override
    public final void t2(ev evVar) {
    }

    @Override
    public final void u2(hv hvVar) {
    }

    @Override
    public final void v2(ServiceBinderProxy serviceBinderProxy) {
    }
}
