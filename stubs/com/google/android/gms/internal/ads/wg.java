// Stand-in for com.google.android.gms.internal.ads.wg, an internal of the Google Mobile Ads SDK (not served): only the members that
// PaidEventListenerProxy uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class wg {
    public static ClassLoader a;

    public wg() {
    }

    public static void c(Object p0, Object p1) {
    }
}
