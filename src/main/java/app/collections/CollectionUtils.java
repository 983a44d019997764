package app.collections;

/**
 * Internal of Room / androidx.sqlite, whose code is merged into this tree but lacks this class:
 * only the members that CursorColumns uses.
 */
public class CollectionUtils {

    public CollectionUtils() {
    }

    public static String joinToString(Object p0, Object p1, Object p2, Object p3, Object p4, int p5) {
        return null;
    }
}
