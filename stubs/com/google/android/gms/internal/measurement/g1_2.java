// Stand-in for com.google.android.gms.internal.measurement.g1_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// FilterState uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class g1_2 {

    public g1_2() {
    }

    public <T> T m() {
        return null;
    }

    public boolean x() {
        return false;
    }
}
