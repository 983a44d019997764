// Stand-in for com.google.android.gms.internal.consent_sdk.f7_2, the UMP consent-info update request (not served).
// Offline there is nothing to fetch: the stored answer (a3_2) stays, and neither listener is called.
// The fields z, C, D are the slots that code sharing this runnable reads.
package com.google.android.gms.internal.consent_sdk;

public class f7_2 implements Runnable {
    public final c_2 client;
    public Object z;
    public Object A;
    public Object B;
    public Object C;
    public Object D;

    public f7_2(c_2 client, Object activity, Object params, Object onSuccess, Object onFailure) {
        this.client = client;
        this.z = activity;
        this.A = params;
        this.B = onSuccess;
        this.C = onFailure;
    }

    @Override
    public void run() {
    }
}
