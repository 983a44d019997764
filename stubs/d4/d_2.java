// Stand-in for d4.d_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// AssetFallbackNetwork uses; it does nothing beyond holding what it is given.
package d4;

public class d_2 {

    public d_2() {
    }
}
