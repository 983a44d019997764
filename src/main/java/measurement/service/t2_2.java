package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), missing from this tree: only the members that BackgroundTask2 uses.
 */
public class t2_2 {
    public y5.m0_2 h;

    public t2_2() {
    }

    public static void G(Object p0) {
    }

    public void a() {
    }
}
