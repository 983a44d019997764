package a5;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class k_2 {
    public static k_2_c c;

    public k_2() {
    }
}
