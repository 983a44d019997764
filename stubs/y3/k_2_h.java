package y3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that k_2 uses.
 */
public class k_2_h {

    public k_2_h() {
    }
}
