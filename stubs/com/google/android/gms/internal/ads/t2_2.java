// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.internal.ads;

public class t2_2 {
    public static void F(dd0 event, String key, long value) {
    }
}
