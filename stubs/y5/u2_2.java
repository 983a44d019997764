// Stand-in for y5.u2_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package y5;

public class u2_2 {
    public Object value;

    public u2_2() {
    }

    public Object g() {
        return value;
    }
}
