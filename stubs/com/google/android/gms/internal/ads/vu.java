// Stand-in for com.google.android.gms.internal.ads.vu, an internal of the Google Mobile Ads SDK (not served): only the members that
// NoOpAdManager uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class vu {

    public vu() {
    }

    public void P3(boolean p0) {
    }

    public void V1(dynamic.ObjectWrapper p0, boolean p1) {
    }

    public void W0(app.ads2.AdRequestParcel p0, com.google.android.gms.internal.ads.dv p1) {
    }

    public void Z1(app.ads2.AdRequestParcel p0, com.google.android.gms.internal.ads.dv p1) {
    }

    public android.os.Bundle b() {
        return null;
    }

    public void e1(dynamic.ObjectWrapper p0) {
    }

    public String f() {
        return null;
    }

    public boolean g() {
        return false;
    }

    public void g1(app.ads2.PaidEventListener p0) {
    }

    public com.google.android.gms.internal.ads.tu h() {
        return null;
    }

    public void h1(com.google.android.gms.internal.ads.zu p0) {
    }

    public app.ads2.VideoController k() {
        return null;
    }

    public long m() {
        return 0;
    }

    public String n() {
        return null;
    }

    public void o1(long p0) {
    }

    public void t2(com.google.android.gms.internal.ads.ev p0) {
    }

    public void u2(com.google.android.gms.internal.ads.hv p0) {
    }

    public void v2(app.ads2.ServiceBinderProxy p0) {
    }
}
