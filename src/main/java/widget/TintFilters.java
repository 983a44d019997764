package widget;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class TintFilters {
    public static android.graphics.PorterDuff.Mode DEFAULT_MODE;

    public TintFilters() {
    }

    public static <T> T createFilter(int p0, Object p1) {
        return null;
    }
}
