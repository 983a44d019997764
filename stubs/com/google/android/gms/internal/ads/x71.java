// Stand-in for com.google.android.gms.internal.ads.x71, a future of the Google Mobile Ads SDK (not served): holds a finished value.
package com.google.android.gms.internal.ads;

public class x71 {
    public final Object value;

    public x71(Object value) {
        this.value = value;
    }
}
