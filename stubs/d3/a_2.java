// Stand-in for d3.a_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package d3;

public class a_2 {
    public Object a;
    public int b;
    public Object c;
    public app.tasks2.p_2 e;
    public a_2_f f;
    public u4.i g;
    public com.google.android.gms.internal.play_billing.d_2 h;
    public Object j;
    public int k;
    public Object l;
    public boolean m;
    public Object n;
    public Object o;
    public Object p;
    public Object q;
    public Object r;
    public boolean s;
    public Object t;
    public a_2_u u;
    public Long y;

    public a_2() {
    }

    public void l(Object p0) {
    }

    public void m(int p0) {
    }

    public <T> T p(Object p0, Object p1, String p2, Object p3) {
        return null;
    }

    public void u(int p0, int p1, Object p2) {
    }

    public void v(int p0, int p1, Object p2, String p3) {
    }
}
