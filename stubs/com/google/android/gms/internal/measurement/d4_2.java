// Stand-in for com.google.android.gms.internal.measurement.d4_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// FilterState uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class d4_2 {
    public boolean A;
    public Object z;

    public d4_2() {
    }

    public Object d() {
        return null;
    }

    public void f() {
    }
}
