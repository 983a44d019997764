// Stand-in for com.google.android.gms.internal.ads.ey, which is Firebase Cloud Messaging's
// SyncTask misfiled by the shrinker (not served). a() = isDeviceConnected (never, offline);
// B = the FirebaseMessaging it syncs for.
package com.google.android.gms.internal.ads;

public class ey {
    public Object B;

    public ey(Object messaging) {
        this.B = messaging;
    }

    public boolean a() {
        return false;
    }
}
