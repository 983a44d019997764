// Stand-in for y5.m0_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package y5;

public class m0_2 {

    public m0_2() {
    }

    public void t() {
    }
}
