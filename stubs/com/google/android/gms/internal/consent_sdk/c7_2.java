// Stand-in for com.google.android.gms.internal.consent_sdk.c7_2, the UMP SDK's cached provider (not served): zzb() hands out
// the value it was built with.
package com.google.android.gms.internal.consent_sdk;

public class c7_2 {
    private final Object value;

    public c7_2(Object value) {
        this.value = value;
    }

    public static c7_2 a(Object value) {
        return new c7_2(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T zzb() {
        return (T) (value instanceof c7_2 ? ((c7_2) value).zzb() : value);
    }
}
