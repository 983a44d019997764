// Stand-in for com.google.android.gms.internal.ads.cz, an internal of the Google Mobile Ads SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class cz extends up {

    public cz() {
    }
}
