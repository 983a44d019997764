// Stand-in for com.google.ads.mediation.d_2, the Mobile Ads full-screen content callback that keeps
// the load callback it was made for in field e (not served). No ad is shown, so it is never called.
package com.google.ads.mediation;

public class d_2 {
    public final Object e;

    public d_2(Object e) {
        this.e = e;
    }
}
