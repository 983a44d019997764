package y5;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class r_2 {

    public r_2() {
    }
}
