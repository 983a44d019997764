// Stand-in for com.google.android.gms.internal.consent_sdk.s_2, the UMP form client factory (not served).
package com.google.android.gms.internal.consent_sdk;

public class s_2 {
    public final Object a;
    public final Object b;

    public s_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
