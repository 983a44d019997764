// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.internal.ads;

public class pt {
    public static pt c(android.content.Context context) {
        return new pt();
    }

    public void a(String where, Throwable e) {
    }
}
