// Stand-in for com.google.android.gms.internal.measurement.d0_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// MeasurementBridge uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class d0_2 {

    public d0_2() {
    }

    public Object W(int p0) {
        return null;
    }

    public static Object j0(Object p0, Object p1) {
        return null;
    }
}
