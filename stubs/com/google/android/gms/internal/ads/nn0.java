// Stand-in for com.google.android.gms.internal.ads.nn0, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class nn0 {

    public nn0() {
    }

    public void e(Object p0) {
    }
}
