// Stand-in for d3.c_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package d3;

public class c_2 {

    public c_2() {
    }
}
