// Stand-in for d3.o_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package d3;

public class o_2 {
    public static d3.b_2 a;
    public static d3.b_2 i;
    public static d3.b_2 j;
    public static d3.b_2 k;

    public o_2() {
    }
}
