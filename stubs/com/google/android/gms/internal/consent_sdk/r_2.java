// Stand-in for com.google.android.gms.internal.consent_sdk.r_2, the UMP consent form's web view (not served). q is its
// handler, z the page loader; a(name, args) sends an event to the page.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class r_2 extends WebView {
    public final Handler q = new Handler(Looper.getMainLooper());
    public Object z;

    public r_2(Context context) {
        super(context);
    }

    public void a(String event, String args) {
    }
}
