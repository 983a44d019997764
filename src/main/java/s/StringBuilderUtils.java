package s;

/**
 * The app's R8-outlined StringBuilder helpers (one class for every spelling of the name).
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /** A StringBuilder holding s. */
    public static StringBuilder c(String s) {
        // c, create and newBuilder behave the same: each call gives a new builder, and a null s
        // throws NullPointerException.
        return new StringBuilder(s);
    }

    /** A StringBuilder holding s. */
    public static StringBuilder create(String s) {
        return new StringBuilder(s);
    }

    /** A StringBuilder holding s. */
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /** A StringBuilder holding a + b. */
    public static StringBuilder concat(String a, String b) {
        // concat, builderOf and newBuilderWith behave the same, and a null a throws
        // NullPointerException.
        return new StringBuilder(a).append(b);
    }

    /** A StringBuilder holding a + b. */
    public static StringBuilder builderOf(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** A StringBuilder holding a + b. */
    public static StringBuilder newBuilderWith(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** The code of an unboxed enum value: its ordinal. */
    public static int ordinalCode(int ordinal) {
        // Returns the ordinal unchanged, so reordering the enum constants changes every code.
        return ordinal;
    }
}
