package s5;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class o_2 {
    public d3.b_2 a;

    public o_2() {
    }
}
