// Stand-in for com.google.android.gms.internal.consent_sdk.i, a UMP SDK task that notifies a listener (not served). It does nothing.
package com.google.android.gms.internal.consent_sdk;

public class i implements Runnable {
    public final int kind;
    public final Object listener;

    public i(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
