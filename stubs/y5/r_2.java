// Stand-in for y5.r_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that BackgroundTask2 uses;
// it does nothing beyond holding what it is given.
package y5;

public class r_2 {

    public r_2() {
    }
}
