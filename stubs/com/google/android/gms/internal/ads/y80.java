// Stand-in for com.google.android.gms.internal.ads.y80, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class y80 {

    public y80() {
    }

    public y80(Object p0) {
    }

    public com.google.android.gms.internal.ads.qa b(com.google.android.gms.internal.ads.sa_2 p0) {
        return null;
    }
}
