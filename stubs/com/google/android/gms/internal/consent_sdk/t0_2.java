// Stand-in for com.google.android.gms.internal.consent_sdk.t0_2, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.consent_sdk;

public class t0_2 {

    public t0_2() {
    }
}
