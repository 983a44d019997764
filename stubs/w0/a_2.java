// Stand-in for w0.a_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package w0;

public class a_2 {
    public Object q;

    public a_2() {
    }
}
