// Stand-in for com.google.android.gms.internal.consent_sdk.h0_2, the UMP SDK's threads (not served): a is the main-thread
// handler, b the worker executor.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public class h0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());
    public static final g0 b = new g0();
}
