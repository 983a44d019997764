// Stand-in for com.google.android.gms.internal.ads.x40, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class x40 {

    public x40() {
    }
}
