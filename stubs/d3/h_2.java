// Stand-in for d3.h_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package d3;

public class h_2 {
    public Object A;
    public Object z;

    public h_2() {
    }
}
