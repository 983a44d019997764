/*
 * Adds a prepared row to one of two LinearLayout containers in the search activity's window when
 * it runs. Mode 0 targets cb_rows_ll, and every other mode targets text_rows_ll. As a Runnable it
 * can be posted to the thread that owns those views, which addView requires.
 */
package app.backup2;

import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchGroupReservationActivity;

public final class AddRowRunnable implements Runnable {

    public final int mode;
    public final SearchGroupReservationActivity activity;
    public final LinearLayout row;
    public final LinearLayout.LayoutParams layoutParams;

    public AddRowRunnable(final SearchGroupReservationActivity act
            , final LinearLayout row
            , final LinearLayout.LayoutParams lp
            , int mode) {
        super();
        this.mode = mode;
        this.activity = act;
        this.row = row;
        this.layoutParams = lp;
    }

    @Override //java.lang.Runnable
    public void run() {
        // A row that already has a parent makes addView throw IllegalStateException, so each
        // instance should run only once.
        switch (mode) {
            case 0: {
                ((LinearLayout) activity.activity.findViewById(R.id.cb_rows_ll)).addView(row, layoutParams);
                break;
            }
            default: {
                ((LinearLayout) activity.activity.findViewById(R.id.text_rows_ll)).addView(row, layoutParams);

            }
        }
    }
}
