// Stand-in for com.google.android.gms.internal.consent_sdk.p_2, the UMP consent form resources (not served).
package com.google.android.gms.internal.consent_sdk;

public class p_2 {
}
