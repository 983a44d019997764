// Stand-in for com.google.android.gms.internal.measurement.c4_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class c4_2 {

    public c4_2() {
    }

    public c4_2(Object p0) {
    }
}
