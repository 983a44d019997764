// Stand-in for com.google.android.gms.internal.play_billing.f4_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.play_billing;

public class f4_2 {

    public f4_2() {
    }

    public static void o(Object p0, String p1) {
    }

    public static void p(Object p0, String p1) {
    }

    public static void q(Object p0, int p1) {
    }

    public static <T> T s() {
        return null;
    }
}
