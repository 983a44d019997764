// Stand-in for com.google.android.gms.internal.measurement.j0_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class j0_2 {

    public j0_2() {
    }
}
