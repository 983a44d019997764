// Stand-in for com.google.android.gms.internal.ads.bf, an exception of the Google Mobile Ads SDK (not served). Only what BackgroundTask uses.
package com.google.android.gms.internal.ads;

public class bf extends Exception {
}
