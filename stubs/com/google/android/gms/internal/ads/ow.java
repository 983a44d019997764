// Stand-in for com.google.android.gms.internal.ads.ow, an internal of the Google Mobile Ads SDK (not served): only the members that
// CutoutLayoutListener uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class ow {

    public ow() {
    }

    public app.ads.ItemClickListener g() {
        return null;
    }
}
