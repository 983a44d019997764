// Stand-in for com.google.android.gms.internal.measurement.w0_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// MeasurementBridge uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class w0_2 {

    public w0_2() {
    }

    public w0_2(Object p0, String p1, String p2, Object p3, boolean p4) {
    }
}
