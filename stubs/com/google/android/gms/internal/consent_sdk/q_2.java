// Stand-in for com.google.android.gms.internal.consent_sdk.q_2, a UMP SDK task posted to the form view (not served). It does nothing.
package com.google.android.gms.internal.consent_sdk;

public class q_2 implements Runnable {
    public final Object target;
    public final int kind;

    public q_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
