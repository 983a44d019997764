// Stand-in for o9.c_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package o9;

public class c_2 {
    public Object z;

    public c_2() {
    }

    public c_2(int p0, Object p1, Object p2) {
    }
}
