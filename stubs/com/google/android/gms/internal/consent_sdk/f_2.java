// Stand-in for com.google.android.gms.internal.consent_sdk.f_2, a UMP SDK provider (not served).
package com.google.android.gms.internal.consent_sdk;

public class f_2 {
    public Object value;

    @SuppressWarnings("unchecked")
    public <T> T zzb() {
        return (T) value;
    }
}
