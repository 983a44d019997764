// Stand-in for com.google.android.gms.internal.measurement.t0_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// MeasurementBridge uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class t0_2 {

    public t0_2() {
    }

    public t0_2(Object p0, String p1, int p2) {
    }
}
