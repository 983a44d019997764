// Stand-in for ML Kit / Play services common internals (not served), used by the code merged into app.reservations.util.ReservationHelper: only the members called there.
// (Play services DynamiteModule.VersionPolicy)
package modules;

import android.content.Context;

import com.google.android.gms.internal.ads.k0_2;

public interface MenuHandler {
    k0_2 selectVersion(Context context, String moduleId, VersionProvider versions);
}
