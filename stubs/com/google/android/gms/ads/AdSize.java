// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads banner size; the SDK is not served).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Unlike the SDK's BANNER, this carries no 320x50 dimensions.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
