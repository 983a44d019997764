// Stand-in for com.google.android.gms.internal.ads.ul, a flag holder of the Google Mobile Ads SDK (not served). Only what BackgroundTask uses; the flag is off.
package com.google.android.gms.internal.ads;

public class ul {
    public static final Flag g = new Flag();

    public static class Flag {
        public Object q() {
            return Boolean.FALSE;
        }
    }
}
