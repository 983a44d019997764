// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.internal.ads;

public class lq extends Exception {
    public lq(String message, Throwable cause) {
        super(message, cause);
    }
}
