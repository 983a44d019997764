// Stand-in for a5.k_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package a5;

public class k_2 {
    public static k_2_c c;

    public k_2() {
    }
}
