// Stand-in for com.google.android.gms.internal.ads.bn, an internal of the Google Mobile Ads SDK (not served): only the members that
// NoOpAdListener uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class bn {

    public bn() {
    }
}
