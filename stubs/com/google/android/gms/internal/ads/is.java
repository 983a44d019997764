// Stand-in for com.google.android.gms.internal.ads.is, an internal of the Google Mobile Ads SDK (not served): only the members that
// SettingsChangeReceiver uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class is {
    public static int R;

    public is() {
    }
}
