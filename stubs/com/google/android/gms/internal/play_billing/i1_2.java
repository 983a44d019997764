// Stand-in for com.google.android.gms.internal.play_billing.i1_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.play_billing;

public class i1_2 {

    public i1_2() {
    }

    public static void b(Object p0, Object p1, Object p2) {
    }

    public static android.os.Bundle c(boolean p0, boolean p1, Object p2, Object p3) {
        return null;
    }

    public static void f(String p0, String p1) {
    }

    public static void g(String p0, String p1) {
    }

    public static void h(String p0, String p1, Object p2) {
    }
}
