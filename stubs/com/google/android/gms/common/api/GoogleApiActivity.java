// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.common.api;

public class GoogleApiActivity {
    public static int z;
}
