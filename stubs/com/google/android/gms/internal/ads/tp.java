// Stand-in for com.google.android.gms.internal.ads.tp, the Mobile Ads interstitial ad (not served).
// No ad is ever loaded, so no instance is made by the stand-ins; c is the remote ad manager.
package com.google.android.gms.internal.ads;

import adclient.RemoteAdManager;

public class tp {
    public RemoteAdManager c;
}
