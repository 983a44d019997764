package y3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class k_2 {
    public static k_2 C;
    public app.ads.ActionHandler c;
    public com.google.android.gms.internal.ads.ow h;

    public k_2() {
    }
}
