// Stand-in for y5.c_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package y5;

public class c_2 {
    public u2_2 A;

    public c_2() {
    }
}
