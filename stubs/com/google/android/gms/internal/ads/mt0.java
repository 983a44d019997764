// Stand-in for com.google.android.gms.internal.ads.mt0, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class mt0 {
    public boolean b;
    public Object c;
    public static Object d;

    public mt0() {
    }

    public void a(boolean p0, Object p1) {
    }
}
