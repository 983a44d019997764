// Stand-in for Google Mobile Ads SDK internals (not served), used by the ad-overlay code merged into app.reservations.util.ReservationHelper: only the members called there.
package overlay;

import android.content.Context;

public class AdManager {
    /** No ads here: the overlay is not opened. */
    public static void launchOverlay(Context context, Object settings, Object listener, Object launcherInterface, Object reporter, Object tag) {
    }
}
