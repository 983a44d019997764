package app.permission;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class ColorResources {

    public ColorResources() {
    }

    public static android.content.res.ColorStateList getColorStateList(Object p0, int p1) {
        return null;
    }
}
