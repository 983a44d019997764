// Stand-in for com.google.android.gms.internal.ads.mj0, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class mj0 {
    public mj0_a a;

    public mj0() {
    }
}
