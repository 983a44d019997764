// Stand-in for com.google.android.gms.internal.measurement.y1_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// FilterState uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class y1_2 {

    public y1_2() {
    }

    public static <T> T m() {
        return null;
    }

    public static void p(Object p0, int p1) {
    }

    public static void q(Object p0, Object p1) {
    }

    public static void r(Object p0, Object p1) {
    }

    public static void s(Object p0, boolean p1) {
    }
}
