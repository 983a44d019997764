// Stand-in for Firebase Analytics / measurement internals (not served), merged into app.backup2.ReservationTask kinds 1-3: only the members called there.
package app.analytics;

import android.os.Bundle;

public class ScreenTracker {
    public Object holder;

    public void recordScreenView(ScreenEvent event, ScreenEvent previous, long time, boolean current, Bundle bundle) {
    }
}
