package o1;

/**
 * The app's R8-outlined string joins.
 */
public final class RecordWrapper {

    private RecordWrapper() {
    }

    /** a + b + c */
    public static String o(String a, String b, String c) {
        return a + b + c;
    }

    /** head + value + tail */
    public static String concat(int value, String head, String tail) {
        return head + value + tail;
    }
}
