// Stand-in for y3.k_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package y3;

public class k_2 {
    public static k_2 C;
    public app.ads.ActionHandler c;
    public c4.r0_2 f;
    public com.google.android.gms.internal.ads.ow h;
    public Object k;

    public k_2() {
    }
}
