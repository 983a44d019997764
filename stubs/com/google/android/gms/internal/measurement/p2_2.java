// Stand-in for com.google.android.gms.internal.measurement.p2_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// FilterState uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class p2_2 {

    public p2_2() {
    }

    public static com.google.android.gms.internal.measurement.d4_2 o() {
        return null;
    }

    public static void q(Object p0, int p1) {
    }

    public static void r(Object p0, Object p1) {
    }
}
