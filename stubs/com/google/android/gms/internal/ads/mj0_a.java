// Stand-in for com.google.android.gms.internal.ads.mj0_a, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class mj0_a {

    public mj0_a() {
    }

    public <T> T execute(Object p0) {
        return null;
    }
}
