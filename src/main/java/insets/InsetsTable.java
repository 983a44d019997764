package insets;

import androidx.core.view.WindowInsetsCompat;

/**
 * The window inset types that a screen's root layout keeps clear of (system bars and the display
 * cutout).
 */
public final class InsetsTable {

    /**
     * WindowInsetsCompat.Type values are bit flags, so these can be ORed into one mask.
     */
    public static final int[] codes = {
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.displayCutout()
    };

    private InsetsTable() {
    }
}
