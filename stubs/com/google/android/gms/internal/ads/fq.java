// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.internal.ads;

public class fq {
    public fq(Object owner, long intervalMs) {
    }
}
