// Stand-in for com.google.android.gms.internal.consent_sdk.d7, the UMP SDK provider interface (not served).
package com.google.android.gms.internal.consent_sdk;

public interface d7 {
    Object zzb();
}
