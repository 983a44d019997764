// Stand-in for com.google.android.gms.internal.measurement.n1_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// FilterState uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class n1_2 {

    public n1_2() {
    }

    public int l() {
        return 0;
    }
}
