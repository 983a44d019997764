// Stand-in for the Mobile Ads request-configuration helper that DelayedTask calls before an
// interstitial load (app.support.ConsentHelper; not served). Nothing to set up without the SDK.
package app.support;

import android.app.Activity;

public class ConsentHelper {
    private ConsentHelper() {
    }

    public static void setup(Activity activity) {
    }
}
