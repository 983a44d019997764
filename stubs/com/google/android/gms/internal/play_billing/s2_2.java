// Stand-in for com.google.android.gms.internal.play_billing.s2_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.play_billing;

public class s2_2 {
    public Object z;

    public s2_2() {
    }

    public <T> T b() {
        return null;
    }

    public void c() {
    }
}
