package widget;

/**
 * Internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory), whose code is merged into this tree but lacks this class:
 * only the members that ComponentFactory uses.
 */
public class DrawableLoader {

    public DrawableLoader() {
    }

    /**
     * Always returns null whatever the arguments, so callers need a null check.
     */
    public android.graphics.drawable.Drawable getDrawable(Object p0, int p1) {
        return null;
    }
}
