// Stand-in for com.google.android.gms.internal.ads.ug, an internal of the Google Mobile Ads SDK (not served). Only the members that BackgroundTask2 uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class ug {

    public ug() {
    }

    public <T> T b2() {
        return null;
    }

    public <T> T r2(Object p0, int p1) {
        return null;
    }
}
