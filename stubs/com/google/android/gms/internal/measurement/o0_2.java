// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.internal.measurement;

public class o0_2 {
    public android.os.Bundle E;
}
