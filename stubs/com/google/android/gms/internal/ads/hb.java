// Stand-in for com.google.android.gms.internal.ads.hb, an internal of Kotlin (PlatformRandom) (not served): only the members that
// ThreadRandomProvider uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class hb {

    public hb() {
    }

    public hb(int p0) {
    }

    public Object get() {
        return null;
    }
}
