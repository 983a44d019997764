package measurement.service;

/**
 * measurement.service.b1_2: stands in for the measurement core of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class b1_2 {
    /**
     * All six fields start null, and the constructor fills none of them.
     */
    public i0 i;
    public r0_2 h;
    public t1_2 p;
    public x2_2 l;
    public h1_2 m;
    public a1 j;

    public b1_2() {
    }

    /**
     * g, h and i accept any object and do nothing with it.
     */
    public static void g(Object component) {
    }

    public static void h(Object component) {
    }

    public static void i(Object component) {
    }
}
