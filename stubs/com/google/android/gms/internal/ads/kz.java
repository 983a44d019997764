// Stand-in for com.google.android.gms.internal.ads.kz, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class kz {

    public kz() {
    }

    public kz(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
    }
}
