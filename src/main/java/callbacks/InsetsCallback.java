package callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import insets.InsetsTable;

/**
 * Window-insets listener of a screen's root layout: it pads the view by the insets of the types in
 * InsetsTable.codes, so the content stays clear of the system bars when the screen is drawn edge
 * to edge (API 35 and later). The insets are consumed.
 */
public final class InsetsCallback implements OnApplyWindowInsetsListener {

    public final int kind;

    public InsetsCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int types = 0;
        // The types are OR-ed into one mask, so each side gets the largest inset among them.
        for (int type : InsetsTable.codes) {
            types |= type;
        }
        Insets insets = windowInsets.getInsets(types);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // CONSUMED stops the insets reaching child views, so nothing below pads again.
        return WindowInsetsCompat.CONSUMED;
    }
}
