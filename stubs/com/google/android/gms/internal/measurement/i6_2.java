// Stand-in for com.google.android.gms.internal.measurement.i6_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// FilterState uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class i6_2 {

    public i6_2() {
    }

    public static void a() {
    }
}
