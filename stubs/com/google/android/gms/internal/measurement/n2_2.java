// Stand-in for com.google.android.gms.internal.measurement.n2_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// FilterState uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class n2_2 {

    public n2_2() {
    }

    public static void B(Object p0, Object p1) {
    }

    public static void E(Object p0, Object p1) {
    }

    public static com.google.android.gms.internal.measurement.d4_2 q() {
        return null;
    }

    public static void x(Object p0, Object p1) {
    }

    public static void z(Object p0, Object p1) {
    }
}
