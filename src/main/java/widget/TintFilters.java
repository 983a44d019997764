package widget;

/**
 * Internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory), whose code is merged into this tree but lacks this class:
 * only the members that ComponentFactory uses.
 */
public class TintFilters {
    /**
     * Starts null until it is assigned.
     */
    public static android.graphics.PorterDuff.Mode DEFAULT_MODE;

    public TintFilters() {
    }

    /**
     * Always returns null, cast to the type the caller expects.
     */
    public static <T> T createFilter(int p0, Object p1) {
        return null;
    }
}
