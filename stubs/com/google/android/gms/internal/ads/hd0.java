// Stand-in for com.google.android.gms.internal.ads.hd0, an internal of the Google Mobile Ads SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class hd0 {
    public final Map<String, String> a = new ConcurrentHashMap<>();

    public hd0() {
    }

    public void b(Map<String, String> params) {
    }
}
