// Stand-in for k1.a_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package k1;

public class a_2 {
    public a_2_A A;
    public a_2_B B;
    public a_2_C C;

    public a_2() {
    }

    public void a(Object p0) {
    }
}
