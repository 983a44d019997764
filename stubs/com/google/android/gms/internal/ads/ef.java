// Stand-in for com.google.android.gms.internal.ads.ef, a Mobile Ads SDK object that
// ConnMonitorSrvc keeps a (never set) reference to (not served). It has no members.
package com.google.android.gms.internal.ads;

public class ef {
}
