// Stand-in for com.google.android.gms.internal.measurement.u0_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class u0_2 extends Exception {

    public u0_2(String message) {
        super(message);
    }
}
