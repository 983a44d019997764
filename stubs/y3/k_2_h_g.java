package y3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that ItemClickListener uses.
 */
public class k_2_h_g {

    public k_2_h_g() {
    }
}
