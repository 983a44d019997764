// Stand-in for Google Mobile Ads SDK internals (not served), used by the ad-overlay code merged into app.reservations.util.ReservationHelper: only the members called there.
package com.google.android.gms.internal.ads;

public interface f80 {
    void y();
}
