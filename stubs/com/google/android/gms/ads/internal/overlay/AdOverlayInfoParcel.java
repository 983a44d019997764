// Stand-in for Google Mobile Ads SDK internals (not served), used by the ad-overlay code merged into app.reservations.util.ReservationHelper: only the members called there.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import adclient.AdClickListener;
import com.google.android.gms.internal.ads.f80;

public class AdOverlayInfoParcel implements Parcelable {
    public int I;
    public Object A;
    public AdClickListener z;
    public f80 S;
    public ActivityHolder B;
    public OverlaySettings q;
    public Object G;
    public Object O;
    public ClientJarFlag K = new ClientJarFlag();

    public static class ActivityHolder {
        public Activity activity;

        public Activity f() {
            return activity;
        }
    }

    public static class OverlaySettings {
        public boolean useActivityContext;
        public Object launcherInterface;
    }

    public static class ClientJarFlag {
        public boolean B;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This writes nothing, so a parcelled copy loses every field, unlike the SDK.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
