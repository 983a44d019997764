// Stand-in for com.google.android.gms.internal.ads.yk, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class yk {
    public static com.google.android.gms.internal.ads.uk i5;
    public static com.google.android.gms.internal.ads.uk id;
    public static com.google.android.gms.internal.ads.uk n1;
    public static com.google.android.gms.internal.ads.uk pe;

    public yk() {
    }
}
