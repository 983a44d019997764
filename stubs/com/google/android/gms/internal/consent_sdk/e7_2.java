// Stand-in for com.google.android.gms.internal.consent_sdk.e7_2, a UMP SDK instance provider (not served).
package com.google.android.gms.internal.consent_sdk;

public class e7_2 {
    public Object value;

    @SuppressWarnings("unchecked")
    public <T> T zzb() {
        return (T) value;
    }
}
