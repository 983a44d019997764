// Stand-in for com.google.android.gms.internal.measurement.t1_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class t1_2 {

    public t1_2() {
    }

    public int l() {
        return 0;
    }
}
