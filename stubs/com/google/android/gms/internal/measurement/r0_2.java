// Stand-in for com.google.android.gms.internal.measurement.r0_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// MeasurementBridge uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class r0_2 {

    public r0_2() {
    }

    public r0_2(Object p0, String p1, String p2, Object p3, int p4) {
    }
}
