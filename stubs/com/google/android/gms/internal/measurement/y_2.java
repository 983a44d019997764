// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.internal.measurement;

public class y_2 extends com.google.android.gms.internal.ads.ug {
}
