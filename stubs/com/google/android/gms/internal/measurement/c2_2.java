// Stand-in for com.google.android.gms.internal.measurement.c2_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

public class c2_2 {

    public c2_2() {
    }

    public static b2_2 p() {
        return new b2_2();
    }

    public static void A(long value, c2_2 target) {
    }

    public byte[] b() {
        return new byte[0];
    }
}
