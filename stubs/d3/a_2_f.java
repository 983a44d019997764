package d3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class a_2_f {

    public a_2_f() {
    }

    public <T> T getPackageName() {
        return null;
    }
}
