package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask2 uses.
 */
public class t2_2 {
    /**
     * All four fields start null.
     */
    public measurement.service.w0_2 a;
    public y5.k_2 c;
    public measurement.service.m0_2 g;
    public y5.m0_2 h;

    public t2_2() {
    }

    public static void G(Object p0) {
    }

    /**
     * O, V and c always return null, so callers must check the result before use.
     */
    public measurement.service.x2_2 O() {
        return null;
    }

    public Object V() {
        return null;
    }

    public void a() {
    }

    public measurement.service.i0 c() {
        return null;
    }

    public void i(y5.r_2 p0, String p1) {
    }

    public void m(y5.c_2 p0, measurement.service.z2_2 p1) {
    }

    public void n(y5.u2_2 p0, measurement.service.z2_2 p1) {
    }

    public void p(y5.c_2 p0, measurement.service.z2_2 p1) {
    }

    public void r(y5.u2_2 p0, measurement.service.z2_2 p1) {
    }
}
