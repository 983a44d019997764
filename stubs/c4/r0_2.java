// Stand-in for c4.r0_2, an internal of the Google Mobile Ads SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package c4;

import android.webkit.CookieManager;

public class r0_2 {

    public r0_2() {
    }

    public static CookieManager a() {
        try {
            return CookieManager.getInstance();
        } catch (Throwable t) {
            return null;
        }
    }
}
