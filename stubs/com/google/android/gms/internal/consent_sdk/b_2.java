// Stand-in for com.google.android.gms.internal.consent_sdk.b_2, the UMP form component (not served); q is its component graph.
package com.google.android.gms.internal.consent_sdk;

public class b_2 {
    public c_2 q;
}
