// Stand-in for com.google.android.gms.internal.measurement.e0_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class e0_2 {
    public n5.e c = new n5.e();

    public e0_2() {
    }

    public boolean b(b_2 event) throws u0_2 {
        return false;
    }
}
