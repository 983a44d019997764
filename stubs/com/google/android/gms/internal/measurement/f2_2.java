// Stand-in for com.google.android.gms.internal.measurement.f2_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class f2_2 {

    public f2_2() {
    }

    public static e2_2 p() {
        return new e2_2();
    }
}
