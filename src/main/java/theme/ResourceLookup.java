package theme;

import android.graphics.Color;

/**
 * The bar colours derived from a screen's header colour: the regular one is the header colour
 * itself, the alternate one a darker shade of it.
 */
public final class ResourceLookup {

    private ResourceLookup() {
    }

    public static int barColor(int headerColor) {
        return headerColor;
    }

    /** Each RGB channel scaled to 80 %, alpha kept. */
    public static int altBarColor(int headerColor) {
        // Integer division rounds down, so a channel of 255 becomes 204 and 101 becomes 80.
        // Results stay within 0..255.
        return Color.argb(Color.alpha(headerColor),
                Color.red(headerColor) * 8 / 10,
                Color.green(headerColor) * 8 / 10,
                Color.blue(headerColor) * 8 / 10);
    }
}
