package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask2 uses.
 */
public class w0_2 {
    /**
     * All three fields start null, including the map h.
     */
    public java.util.Map<String, Object> h;
    public measurement.service.w0_2_j j;
    public Object k;

    public w0_2() {
    }
}
