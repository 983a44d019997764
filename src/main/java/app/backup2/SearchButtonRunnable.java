/*
 * Disables the search and OK buttons of the group reservation search screen when kind is 0 and
 * re-enables them for any other kind; the screen is reached through the load task's activity. It
 * changes views, so it must run on the main thread.
 */
package app.backup2;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ImageView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchGroupReservationActivity;

public final class SearchButtonRunnable implements Runnable {
    public final ReservationLoadTask owner;
    public final int kind;

    public SearchButtonRunnable(ReservationLoadTask task, int kind) {
        this.kind = kind;
        this.owner = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SearchGroupReservationActivity activity1 = (SearchGroupReservationActivity) owner.activity;
                Activity a1 = activity1.activity;
                // search_btn is cast to ImageView and ok_btn to ImageButton; both must exist in
                // the activity's layout, because findViewById returns null otherwise.
                ImageView btn1 = (ImageView) a1.findViewById(R.id.search_btn);
                btn1.setEnabled(false);
                ImageButton btn2 = (ImageButton) a1.findViewById(R.id.ok_btn);
                btn2.setEnabled(false);
                break;
            default:
                SearchGroupReservationActivity activity2 = (SearchGroupReservationActivity) owner.activity;
                Activity a2 = activity2.activity;
                ImageView btn3 = (ImageView) a2.findViewById(R.id.search_btn);
                btn3.setEnabled(true);
                ImageButton btn4 = (ImageButton) a2.findViewById(R.id.ok_btn);
                btn4.setEnabled(true);
        }
    }
}
