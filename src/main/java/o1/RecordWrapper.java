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

    /** head + from + tail + to */
    public static String joinLabelled(int from, int to, String head, String tail) {
        // For example, joinLabelled(3, 7, "from ", " to ") gives "from 3 to 7".
        return head + from + tail + to;
    }

    /** The error for a map entry that a registration loop did not expect. */
    public static RuntimeException unexpectedEntry(java.util.Iterator<?> iterator) {
        // Calls next() itself, so it consumes one entry and throws NoSuchElementException if none
        // is left.
        return new IllegalStateException("Unexpected entry: " + iterator.next());
    }

    /** head + value + tail */
    public static String concat(int value, String head, String tail) {
        return head + value + tail;
    }
}
