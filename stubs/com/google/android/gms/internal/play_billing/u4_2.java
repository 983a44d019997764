// Stand-in for com.google.android.gms.internal.play_billing.u4_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.play_billing;

public class u4_2 {

    public u4_2() {
    }

    public static void o(Object p0, Object p1) {
    }

    public static <T> T p() {
        return null;
    }
}
