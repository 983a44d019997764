// Stand-in for com.google.android.gms.internal.play_billing.b_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.play_billing;

public class b_2 extends com.google.android.gms.internal.play_billing.d_2 {

    public b_2() {
    }

    public <T> T F3(Object p0, Object p1, String p2) throws android.os.RemoteException {
        return null;
    }

    public int P2(int p0, String p1, String p2, android.os.Bundle p3) throws android.os.RemoteException {
        return 0;
    }

    public android.os.Bundle S3(String p0, String p1) throws android.os.RemoteException {
        return null;
    }

    public android.os.Bundle T3(int p0, String p1, String p2, android.os.Bundle p3) throws android.os.RemoteException {
        return null;
    }
}
