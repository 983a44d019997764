// Stand-in for com.google.android.gms.internal.ads.mt, an internal of the Google Mobile Ads SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class mt {

    public mt(int kind, Context context, Object request) {
    }

    public void J(Object callback) {
    }
}
