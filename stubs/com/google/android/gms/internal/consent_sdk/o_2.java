// Stand-in for com.google.android.gms.internal.consent_sdk.o_2, the UMP form loader (not served). c holds the cached form
// resources; offline there are none, so every form load reports "No available form".
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.atomic.AtomicReference;

public class o_2 {
    public c7_2 a = new c7_2(null);
    public final AtomicReference<Object> c = new AtomicReference<Object>();
}
