// Stand-in for com.google.android.gms.internal.measurement.e2_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class e2_2 {

    public e2_2() {
    }

    public void h(String name) {
    }
}
