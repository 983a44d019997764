// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK entry; not served).
// Initialization does nothing but report completion to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // This is called at once, before initialize returns; the SDK calls it later.
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
