// Stand-in for com.google.android.gms.internal.ads.ph, the content hash thread of the Google Mobile Ads SDK (not served).
// Only the members that SwitchRunnable uses: A is the lock, q the started flag.
package com.google.android.gms.internal.ads;

public class ph extends Thread {
    public final Object A = new Object();
    public boolean q;
}
