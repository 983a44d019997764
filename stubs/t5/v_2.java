package t5;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that StatusParcelable uses.
 */
public class v_2 {

    public v_2() {
    }

    public static void f(Object p0, int p1, String p2) {
    }

    public static void k(Object p0, int p1, int p2) {
    }

    public static int l(android.os.Parcel p0, int p1) {
        return 0;
    }

    public static void m(Object p0, int p1) {
    }
}
