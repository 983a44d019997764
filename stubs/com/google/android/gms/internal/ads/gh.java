// Stand-in for com.google.android.gms.internal.ads.gh, an internal of the Google Mobile Ads SDK (not served): only the members that
// ReceiverDispatcher uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class gh {

    public gh() {
    }

    public <T> T d(int p0) {
        return null;
    }
}
