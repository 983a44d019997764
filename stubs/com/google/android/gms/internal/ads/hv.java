// Stand-in for com.google.android.gms.internal.ads.hv, an internal of the Google Mobile Ads SDK (not served): only the members that
// NoOpAdManager uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class hv {

    public hv() {
    }
}
