// Stand-in for the Mobile Ads InterstitialAd.load (app.interstitial.InterstitialLoader; not served).
// There is no network and no ad: every load reports failure to the callback.
package app.interstitial;

import android.content.Context;

import adrequest.AdLoadFailure;
import ads.FullScreenAdLoadCallback;

public class InterstitialLoader {
    private InterstitialLoader() {
    }

    public static void load(Context context, String adUnitId, s3.f_2 adRequest, FullScreenAdLoadCallback callback) {
        if (callback != null) {
            callback.onAdFailedToLoad(new AdLoadFailure(3, "No fill."));
        }
    }
}
