package widget;

/**
 * Internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory), whose code is merged into this tree but lacks this class:
 * only the members that ComponentFactory uses.
 */
public class ThemeColors {
    /**
     * These state arrays start null and must be assigned before they are used as drawable states.
     */
    public static int[] CHECKED_STATE_SET;
    public static int[] DISABLED_STATE_SET;
    public static int[] EMPTY_STATE_SET;
    public static int[] FOCUSED_STATE_SET;
    public static int[] PRESSED_STATE_SET;

    public ThemeColors() {
    }

    public static int getDisabledThemeAttrColor(Object p0, int p1) {
        return 0;
    }

    /**
     * Always returns 0, which as a colour is fully transparent black.
     */
    public static int getThemeAttrColor(Object p0, int p1) {
        return 0;
    }

    public static android.content.res.ColorStateList getThemeAttrColorStateList(Object p0, int p1) {
        return null;
    }
}
