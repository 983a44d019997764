// Stand-in for com.google.android.gms.internal.consent_sdk.p1_2, the UMP FormError (not served). a() logs it.
package com.google.android.gms.internal.consent_sdk;

public class p1_2 extends Exception {
    public final int code;

    public p1_2(String message, int code) {
        super(message);
        this.code = code;
    }

    public p1_2 a() {
        android.util.Log.w("UserMessagingPlatform", getMessage());
        return this;
    }
}
