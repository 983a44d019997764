// Stand-in for com.google.android.gms.internal.ads.mw, the app-settings value of the Google Mobile Ads SDK (not served): e is the JSON, f the update time.
package com.google.android.gms.internal.ads;

public class mw {
    public final String e;
    public final long f;

    public mw(String e, long f) {
        this.e = e;
        this.f = f;
    }
}
