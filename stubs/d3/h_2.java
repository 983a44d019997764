package d3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class h_2 {
    public Object A;
    public Object z;

    public h_2() {
    }
}
