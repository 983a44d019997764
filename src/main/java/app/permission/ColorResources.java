package app.permission;

/**
 * Internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory), whose code is merged into this tree but lacks this class:
 * only the members that ComponentFactory uses.
 */
public class ColorResources {

    /**
     * Every call returns null, whatever the arguments, so callers never get a color state list.
     */
    public ColorResources() {
    }

    public static android.content.res.ColorStateList getColorStateList(Object p0, int p1) {
        return null;
    }
}
