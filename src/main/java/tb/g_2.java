package tb;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that DelegatingContinuation uses.
 */
public class g_2 {
    /**
     * A starts at 0 and C at null until assigned.
     */
    public int A;
    public ab.h_2 C;

    public g_2() {
    }

    public void C(Object p0, int p1, Object p2) {
    }

    public void a(Object p0, int p1) {
    }

    public void e(Object p0) {
    }

    /**
     * Returns null whatever it is given.
     */
    public e9.e j(Object p0, Object p1) {
        return null;
    }

    public void m(Object p0) {
    }
}
