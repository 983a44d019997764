package a5;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that RangeBucket uses.
 */
public class a0_2 {

    public a0_2() {
    }

    public static boolean l(Object p0, Object p1) {
        return false;
    }
}
