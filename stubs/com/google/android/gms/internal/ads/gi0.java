// Stand-in for com.google.android.gms.internal.ads.gi0, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class gi0 {
    public Object G;
    public Object H;

    public gi0() {
    }

    public void f(Object p0) {
    }
}
