// Stand-in for com.google.android.gms.internal.ads.v71, the futures helper of the Google Mobile Ads SDK (not served). Only what BackgroundTask uses.
package com.google.android.gms.internal.ads;

public class v71 {
    public static x71 a(Object value) {
        return new x71(value);
    }
}
