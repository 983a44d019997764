package d3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class o_2 {
    public static d3.b_2 a;
    public static d3.b_2 i;
    public static d3.b_2 j;
    public static d3.b_2 k;

    public o_2() {
    }
}
