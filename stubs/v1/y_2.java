// Stand-in for v1.y_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package v1;

public class y_2 {
    public Object q;

    public y_2() {
    }
}
