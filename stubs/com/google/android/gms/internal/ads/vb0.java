// Stand-in for com.google.android.gms.internal.ads.vb0, a signal response of the Google Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class vb0 {
}
