package t8;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * The app's window-insets listener for the header (app bar) of its screens (AppUtils.applyHeaderColor,
 * kind 19): the header is padded by the system bars at the top and the sides, so that its content
 * stays clear of the status bar when the window draws behind it.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {

    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Display cutouts are included, so a notch at the top or sides is cleared along with the
        // bars.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Padding is replaced, not added to, so repeated inset passes do not pile up; the bottom
        // keeps its own value.
        view.setPadding(bars.left, bars.top, bars.right, view.getPaddingBottom());
        // Returned unconsumed, so child views still receive the insets.
        return insets;
    }
}
