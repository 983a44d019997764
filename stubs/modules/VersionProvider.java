// Stand-in for ML Kit / Play services common internals (not served), used by the code merged into app.reservations.util.ReservationHelper: only the members called there.
// (Play services DynamiteModule.VersionPolicy.IVersions)
package modules;

import android.content.Context;

public interface VersionProvider {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
