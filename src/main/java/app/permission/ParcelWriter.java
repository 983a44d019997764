package app.permission;

/**
 * Internal of Play services (SafeParcelable), whose code is merged into this tree but lacks this class:
 * only the members that StringPairParcel uses.
 */
public class ParcelWriter {

    public ParcelWriter() {
    }

    /**
     * beginObject always returns 0, and the other two calls do nothing.
     */
    public static int beginObject(Object p0, int p1) {
        return 0;
    }

    public static void finishObject(Object p0, int p1) {
    }

    public static void writeString(Object p0, int p1, String p2) {
    }
}
