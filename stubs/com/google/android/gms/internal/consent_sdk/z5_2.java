// Stand-in for com.google.android.gms.internal.consent_sdk.z5_2, the UMP SDK's instance factory (not served): kind picks what
// it makes, z is a provider slot that may be bound once.
package com.google.android.gms.internal.consent_sdk;

public class z5_2 {
    public final int kind;
    public Object value;
    public Object z;

    public z5_2(int kind) {
        this.kind = kind;
    }

    public z5_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T zzb() {
        if (z instanceof c7_2) {
            return ((c7_2) z).zzb();
        }
        return (T) value;
    }
}
