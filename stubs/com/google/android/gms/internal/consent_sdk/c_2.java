// Stand-in for com.google.android.gms.internal.consent_sdk.c_2, the User Messaging Platform (UMP consent SDK) component graph
// that c_2.d(Context) returns (not served). Its slots hold the providers other stand-ins read.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    private static c_2 instance;

    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;

    public static synchronized c_2 d(Context context) {
        if (instance == null) {
            instance = new c_2(context.getApplicationContext());
        }
        return instance;
    }

    private c_2(Context app) {
        b = new Handler(Looper.getMainLooper());
        c = h0_2.b;
        g = new c7_2(new c0_2());
        h = new c7_2(new a3_2(app, this));
        e = new c7_2(new o_2());
    }
}
