/*
 * Receives the outcome of a full-screen ad load and records it on the ActivityRef held as the
 * target of the DelayedTask passed in. A failure clears the stored ad. A success stores it and,
 * when the ad's remote manager is present, registers a content callback that wraps this object.
 */
package app.backup2;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.tp;

import adclient.ContentCallbackBinder;
import adclient.RemoteAdManager;
import adrequest.AdLoadFailure;
import ads.FullScreenAdLoadCallback;
import app.ads.ActivityRef;
import ads.AdLog;
import app.recycler.DelayedTask;

/**
 * Interstitial load callback that stores the loaded ad on the holder's target, which must be an
 * ActivityRef.
 */
public final class AdLoadCallback extends FullScreenAdLoadCallback {
    public final DelayedTask holder;

    public AdLoadCallback(DelayedTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadFailure loadAdError) {
        ((ActivityRef) holder.target).interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object interstitialAd) {
        ActivityRef vHolder = (ActivityRef) holder.target;
        vHolder.interstitialAd = (tp) interstitialAd;
        tp tpAd = ((tp) interstitialAd);
        com.google.ads.mediation.d_2 fsCb = new com.google.ads.mediation.d_2(this);
        tpAd.getClass();
        // When field c is null, no content callback is set. A RemoteException from the binder call
        // is logged and not rethrown, so the ad stays stored either way.
        try {
            RemoteAdManager iAd = tpAd.c;
            if (iAd != null) {
                iAd.setContentCallback(new ContentCallbackBinder(fsCb));
            }
        } catch (RemoteException e) {
            AdLog.logException("#007 Could not call remote method.", e);
        }
    }
}
