// Stand-in for com.google.android.gms.internal.ads.gf0, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class gf0 {

    public gf0() {
    }

    public gf0(int p0, Object p1, Object p2) {
    }
}
