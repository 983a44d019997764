package y5;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class m0_2 {

    public m0_2() {
    }

    public void t() {
    }
}
