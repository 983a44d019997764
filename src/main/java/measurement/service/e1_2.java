package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask2 uses.
 */
public class e1_2 {
    /**
     * Null until assigned; W does nothing with its arguments.
     */
    public measurement.service.t2_2 q;

    public e1_2() {
    }

    public void W(y5.r_2 p0, measurement.service.z2_2 p1) {
    }
}
