package d3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that a_2 uses.
 */
public class f_2_z {

    public f_2_z() {
    }
}
