// Stand-in for com.google.android.gms.internal.consent_sdk.l_2, the UMP ConsentForm (not served). Offline no form exists,
// so a() reports "No available form" to the failure listener when it has one.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class l_2 {
    /** The activity slot of the form's presenter (field b). */
    public static class Presenter {
        public Object a;
    }

    public Application a;
    public final Presenter b = new Presenter();
    public final c0_2 f = new c0_2();
    public Object g;
    public r_2 h;
    public final AtomicBoolean i = new AtomicBoolean(false);
    public final AtomicReference<Object> k = new AtomicReference<Object>();
    public final AtomicReference<Object> l = new AtomicReference<Object>();
    public boolean m;

    /** Loads the form: offline it fails at once with error 3. */
    public void a(Object onLoaded, Object onFailed) {
        new p1_2("No available form can be built.", 3).a();
    }

    /** Reports the outcome of a show; null means shown. */
    public void c(p1_2 error) {
    }
}
