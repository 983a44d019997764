package d3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class b_2 {
    public int a;
    public String b;

    public b_2() {
    }
}
