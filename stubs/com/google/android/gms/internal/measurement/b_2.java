// Stand-in for com.google.android.gms.internal.measurement.b_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public class b_2 {
    public final String a;

    public b_2(String name, long timestamp, Map params) {
        this.a = name;
    }
}
