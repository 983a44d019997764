// Stand-in for a5.a0_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// RangeBucket uses; it does nothing beyond holding what it is given.
package a5;

public class a0_2 {

    public a0_2() {
    }

    public static String e(String p0) {
        return null;
    }

    public static Object h(Object p0) {
        return null;
    }

    public static boolean l(Object p0, Object p1) {
        return false;
    }
}
