// Stand-in for com.google.android.gms.internal.consent_sdk.a3_2, the UMP ConsentInformation (not served).
// Offline there is no consent form to fetch, so it answers as for a user outside the regions that
// need one: status 1 (NOT_REQUIRED), initialized. Status values: 0 unknown, 1 not required,
// 2 required, 3 obtained. The status lives in the SDK's preferences under "consent_status".
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class a3_2 {
    public static final String PREFS = "__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__";

    /** Holder of the SDK preferences (field b). */
    public static class Store {
        public final SharedPreferences b;

        Store(SharedPreferences b) {
            this.b = b;
        }
    }

    /** Holder of the timing log (field f). */
    public static class Timing {
        public final java.util.concurrent.atomic.AtomicReference<Object> f = new c0_2().g;
    }

    public final Store a;
    public final c_2 b;
    public final Object d = new Object();
    public final Timing e = new Timing();
    public boolean f;

    public a3_2(Context context, c_2 client) {
        this.b = client;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        this.a = new Store(prefs);
        // Seeds status 1 at first run, unlike UMP, where status stays 0 until a consent update
        // succeeds.
        if (!prefs.contains("consent_status")) {
            prefs.edit().putInt("consent_status", 1).apply();
        }
        this.f = true;
    }

    public int getConsentStatus() {
        synchronized (d) {
            if (!f) {
                return 0;
            }
        }
        return a.b.getInt("consent_status", 0);
    }

    /** Ads may be requested once consent is obtained or not required. */
    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == 1 || status == 3;
    }
}
