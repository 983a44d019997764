package s;

/**
 * The app's R8-outlined String and StringBuilder helpers.
 */
public final class e {

    private e() {
    }

    /** a + b */
    public static String b(String a, String b) {
        return a + b;
    }

    /** A StringBuilder holding s. */
    public static StringBuilder c(String s) {
        return new StringBuilder(s);
    }

    /** A StringBuilder holding a + b. */
    public static StringBuilder d(String a, String b) {
        // Both strings end up in one builder, so the caller can keep appending to it.
        return new StringBuilder(a).append(b);
    }

    /**
     * The ordinal of an R8-unboxed enum value (the unboxed value is ordinal + 1, 0 stands for
     * null).
     */
    public static int e(int unboxed) {
        // Zero encodes null, so it throws rather than returning -1. Example: 3 gives ordinal 2, 1
        // gives ordinal 0.
        if (unboxed == 0) {
            throw new NullPointerException();
        }
        return unboxed - 1;
    }
}
