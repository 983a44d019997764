// Stand-in for Firebase Analytics / measurement internals (not served), merged into app.backup2.ReservationTask kinds 1-3: only the members called there.
package app.analytics;

import android.os.Bundle;

public class Tracker {
    public Bundle buildEventBundle(String name, Bundle params, String origin, boolean fromApp) {
        return params == null ? new Bundle() : new Bundle(params);
    }
}
