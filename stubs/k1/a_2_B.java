// Stand-in for k1.a_2_B, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package k1;

public class a_2_B {

    public a_2_B() {
    }

    public void set(boolean p0) {
    }
}
