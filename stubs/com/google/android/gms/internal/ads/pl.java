// Stand-in for com.google.android.gms.internal.ads.pl, a flag holder of the Google Mobile Ads SDK (not served): only the member TodoTaskRunner reads.
package com.google.android.gms.internal.ads;

public class pl {
    public static final pl d = new pl(null);

    private final Object value;

    public pl(Object value) {
        this.value = value;
    }

    public Object q() {
        return value;
    }
}
