// Stand-in for com.google.android.gms.internal.ads.qp0, a response queue of the Google Mobile Ads SDK (not served). Only what BackgroundTask uses.
package com.google.android.gms.internal.ads;

public class qp0 {
    public final java.util.ArrayDeque<x71> a = new java.util.ArrayDeque<>();
}
