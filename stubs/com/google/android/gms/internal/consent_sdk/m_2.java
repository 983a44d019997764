// Stand-in for com.google.android.gms.internal.consent_sdk.m_2, a UMP SDK factory with seven provider slots (not served).
package com.google.android.gms.internal.consent_sdk;

public class m_2 {
    public Object q;
    public Object z;
    public Object A;
    public Object B;
    public Object C;
    public Object D;
    public Object E;

    public m_2() {
    }

    public m_2(Object q, Object z, Object a, Object b, Object c, Object d, Object e) {
        this.q = q;
        this.z = z;
        this.A = a;
        this.B = b;
        this.C = c;
        this.D = d;
        this.E = e;
    }
}
