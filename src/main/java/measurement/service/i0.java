package measurement.service;

/**
 * measurement.service.i0: stands in for the logger of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class i0 {
    /**
     * Five separate channels, fixed when the logger is built; every Channel method does nothing.
     */
    public final Channel f = new Channel();
    public final Channel i = new Channel();
    public final Channel k = new Channel();
    public final Channel l = new Channel();
    public final Channel n = new Channel();

    public i0() {
    }

    /**
     * Returns appId unchanged, typed as Object.
     */
    public static Object A(String appId) {
        return appId;
    }

    /** One log level. */
    public static class Channel {

        public void e(String message) {
        }

        public void f(Object arg, String message) {
        }

        public void g(String message, Object arg1, Object arg2) {
        }
    }
}
