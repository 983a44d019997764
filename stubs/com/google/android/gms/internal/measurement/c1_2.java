// Stand-in for com.google.android.gms.internal.measurement.c1_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// MeasurementBridge uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class c1_2 {
    public int c;

    public c1_2() {
    }

    public void b(Object p0) {
    }

    public int c(String p0) {
        return 0;
    }

    public java.util.List e(String p0, String p1) {
        return null;
    }

    public java.util.Map f(String p0, String p1, boolean p2) {
        return null;
    }
}
