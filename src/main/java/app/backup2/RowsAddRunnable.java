/*
 * When run, adds a prepared row layout to an ActGroupMenuItems screen, with the mode choosing the
 * target container and its layout params.
 */
package app.backup2;

import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.ActGroupMenuItems;
import gmin.app.reservations.ts.free.R;

public final class RowsAddRunnable implements Runnable {
    public final int mode;
    public final ActGroupMenuItems items;
    public final LinearLayout layout;

    public RowsAddRunnable(ActGroupMenuItems actGroupMenuItems, LinearLayout linearLayout, int mode) {
        this.mode = mode;
        this.items = actGroupMenuItems;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 adds to cb_rows_ll with the items' checkParams, and any other mode adds to
        // text_rows_ll with rowParams. Both containers are found through items.self on each run.
        switch (this.mode) {
            case 0:
                ActGroupMenuItems checkItems = this.items;
                ((LinearLayout) checkItems.self.findViewById(R.id.cb_rows_ll)).addView(this.layout, checkItems.checkParams);
                return;
            default:
                ActGroupMenuItems textItems = this.items;
                ((LinearLayout) textItems.self.findViewById(R.id.text_rows_ll)).addView(this.layout, textItems.rowParams);
                return;
        }
    }
}
