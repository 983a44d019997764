// Stand-in for com.google.android.gms.internal.consent_sdk.n_2, a UMP SDK task that hands a loaded form to its loader (not served).
// Offline no form loads, so it does nothing.
package com.google.android.gms.internal.consent_sdk;

public class n_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public n_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
    }
}
