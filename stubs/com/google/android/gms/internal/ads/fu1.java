// Stand-in for com.google.android.gms.internal.ads.fu1, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class fu1 {

    public fu1() {
    }

    public static <T> T b(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }
}
