// Stand-in for com.google.android.gms.internal.ads.qa, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class qa {

    public qa() {
    }
}
