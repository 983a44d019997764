// Stand-in for com.google.android.gms.internal.measurement.a2_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// FilterState uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class a2_2 {

    public a2_2() {
    }

    public static com.google.android.gms.internal.measurement.d4_2 n() {
        return null;
    }

    public static void o(Object p0, int p1) {
    }

    public static void p(Object p0, long p1) {
    }
}
