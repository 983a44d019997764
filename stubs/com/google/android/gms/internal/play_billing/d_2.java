// Stand-in for com.google.android.gms.internal.play_billing.d_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.play_billing;

public class d_2 extends com.google.android.gms.internal.ads.ug {

    public d_2() {
    }
}
