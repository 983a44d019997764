// Stand-in for s5.o_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package s5;

public class o_2 {
    public d3.b_2 a;

    public o_2() {
    }
}
