// Stand-in for y3.k_2_h, an internal of the Google Mobile Ads SDK (not served). Only the members that k_2 uses;
// it does nothing beyond holding what it is given.
package y3;

public class k_2_h {

    public k_2_h() {
    }
}
