// Stand-in for com.google.android.gms.internal.consent_sdk.x_2, an internal of the UMP consent SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.consent_sdk;

public class x_2 {
    public int q;
    public Object A;

    public x_2() {
    }
}
