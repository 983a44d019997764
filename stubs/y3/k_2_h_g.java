// Stand-in for y3.k_2_h_g, an internal of the Google Mobile Ads SDK (not served). Only the members that ItemClickListener uses;
// it does nothing beyond holding what it is given.
package y3;

public class k_2_h_g {

    public k_2_h_g() {
    }
}
