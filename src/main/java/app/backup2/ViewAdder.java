/*
 * Runnable that adds an HourButton to a LinearLayout with the given layout params, then calls
 * recomputeViewAttributes for it. The constructor used sets the mode. The layout-first constructor
 * adds the button as it is. The button-first one clears its text and makes it unclickable before
 * adding.
 */
package app.backup2;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.calendar.HourButton;

public final class ViewAdder implements Runnable {
    public final HourButton view;
    public final LinearLayout layout;
    public final LinearLayout.LayoutParams params;
    public final int mode;

    public ViewAdder(LinearLayout l, HourButton v, LinearLayout.LayoutParams p) {
        this.mode = 0;
        this.layout = l;
        this.view = v;
        this.params = p;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                layout.addView(view, params);
                layout.recomputeViewAttributes(view);
                return;
            }
            default:
                view.setText("");
                view.setClickable(false);
                layout.addView(view, params);
                layout.recomputeViewAttributes(view);
        }
    }

    /**
     * Only the order of the arguments separates this constructor from the one above.
     */
    public ViewAdder(HourButton btn, LinearLayout layout, LinearLayout.LayoutParams params) {
        this.mode = 1;
        this.view = btn;
        this.layout = layout;
        this.params = params;
    }
}
