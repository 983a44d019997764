// Stand-in for d3.f_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package d3;

public class f_2 {
    public d3.a_2 z;

    public f_2() {
    }

    public void a(Object p0) {
    }
}
