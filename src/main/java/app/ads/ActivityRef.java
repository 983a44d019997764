package app.ads;

import android.app.Activity;

import com.google.android.gms.internal.ads.tp;

/**
 * Holds the main screen for the interstitial ad task and the ad that loaded for it (null when
 * none did).
 */
public final class ActivityRef {
    /**
     * Holding the Activity keeps it reachable for as long as this object is.
     */
    public Activity activity;
    public tp interstitialAd;

    public ActivityRef(Activity activity) {
        this.activity = activity;
    }
}
