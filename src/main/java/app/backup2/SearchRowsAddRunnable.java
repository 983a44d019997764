/*
 * When run, adds a row layout with caller-supplied layout params to a SearchReservationActivity
 * container chosen by the mode.
 */
package app.backup2;

import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchReservationActivity;

public final class SearchRowsAddRunnable implements Runnable {
    public final int mode;
    public final SearchReservationActivity activity;
    public final LinearLayout layout;
    public final LinearLayout.LayoutParams layoutParams;

    public SearchRowsAddRunnable(SearchReservationActivity searchReservationActivity, LinearLayout linearLayout, LinearLayout.LayoutParams layoutParams, int mode) {
        this.mode = mode;
        this.activity = searchReservationActivity;
        this.layout = linearLayout;
        this.layoutParams = layoutParams;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 targets text_rows_ll and any other mode targets cb_rows_ll, the reverse of
        // RowsAddRunnable's mapping. The container is looked up through activity.self on each run.
        switch (this.mode) {
            case 0:
                ((LinearLayout) this.activity.self.findViewById(R.id.text_rows_ll)).addView(this.layout, this.layoutParams);
                return;
            default:
                ((LinearLayout) this.activity.self.findViewById(R.id.cb_rows_ll)).addView(this.layout, this.layoutParams);
                return;
        }
    }
}
