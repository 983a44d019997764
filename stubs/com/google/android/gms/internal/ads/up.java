// Stand-in for com.google.android.gms.internal.ads.up, an internal of the Google Mobile Ads SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class up {

    public up() {
    }

    public void b(String callbackId, Map<String, String> params) {
    }
}
