// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.internal.ads;

public class lr {
    public void f(Object value, String message) {
    }

    public void g(String message, Object value1, Object value2) {
    }

    public void e(String a0) {
    }
}
