// Stand-in for com.google.android.gms.internal.measurement.b2_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class b2_2 {
    public boolean A;
    public Object z = new c2_2();

    public b2_2() {
    }

    public void f() {
    }

    public void i(e2_2 param) {
    }

    public Object d() {
        return z;
    }
}
