// Stand-in for com.google.android.gms.internal.ads.le, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class le {

    public le() {
    }

    public le(int p0) {
    }
}
