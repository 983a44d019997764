// Stand-in for d3.b_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package d3;

public class b_2 {
    public int a;
    public String b;

    public b_2() {
    }
}
