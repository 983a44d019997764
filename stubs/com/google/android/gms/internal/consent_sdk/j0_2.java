// Stand-in for com.google.android.gms.internal.consent_sdk.j0_2, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.consent_sdk;

public class j0_2 {

    public j0_2() {
    }

    public static void c(Object p0) {
    }
}
