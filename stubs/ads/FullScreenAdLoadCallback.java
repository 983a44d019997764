// Stand-in for the Mobile Ads FullScreenAdLoadCallback / InterstitialAdLoadCallback base (not served).
package ads;

import adrequest.AdLoadFailure;

public abstract class FullScreenAdLoadCallback {
    public void onAdFailedToLoad(AdLoadFailure loadAdError) {
    }

    public void onAdLoaded(Object ad) {
    }
}
