// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.internal.measurement;

public class g6_2 {
    public static g6_2 z = new g6_2();
    public final Q q = new Q();

    public static class Q {
        public Object zza() {
            return new h6_2();
        }
    }
}
