package widget;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class DrawableLoader {

    public DrawableLoader() {
    }

    public android.graphics.drawable.Drawable getDrawable(Object p0, int p1) {
        return null;
    }
}
