// Stand-in for com.google.android.gms.internal.ads.tl, a flag holder of the Google Mobile Ads SDK (not served). Only the
// member that SwitchRunnable uses; the flag is off.
package com.google.android.gms.internal.ads;

public class tl {
    public static final Flag b = new Flag();

    public static class Flag {
        public Object q() {
            return Boolean.FALSE;
        }
    }
}
