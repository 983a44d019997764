// Stand-in for com.google.android.gms.internal.measurement.v0_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// MeasurementBridge uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class v0_2 {

    public v0_2() {
    }

    public v0_2(Object p0, Object p1, int p2) {
    }
}
