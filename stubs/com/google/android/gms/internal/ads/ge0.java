// Stand-in for com.google.android.gms.internal.ads.ge0, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class ge0 {
    public Object B;
    public int q;

    public ge0() {
    }

    public <T> T a() {
        return null;
    }

    public android.content.pm.PackageInfo d(String p0) {
        return null;
    }

    public void l() {
    }
}
