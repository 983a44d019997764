// Stand-in for com.google.android.gms.internal.ads.gn, an internal of the Google Mobile Ads SDK (not served): only the members that
// NoOpAdListener uses; it does nothing beyond holding what it is given.
package com.google.android.gms.internal.ads;

public class gn {

    public gn() {
    }

    public void I1(dynamic.ObjectWrapper p0) {
    }

    public void J2(dynamic.ObjectWrapper p0) {
    }

    public dynamic.ObjectWrapper L(String p0) {
        return null;
    }

    public void S2(dynamic.ObjectWrapper p0) {
    }

    public void U0(dynamic.ObjectWrapper p0) {
    }

    public void a() {
    }

    public void c0(dynamic.ObjectWrapper p0, int p1) {
    }

    public void j1(String p0, dynamic.ObjectWrapper p1) {
    }

    public void s1(com.google.android.gms.internal.ads.bn p0) {
    }
}
