/*
 * Toggles the search screen's search and OK buttons for a ReservationLoadTask. Mode 0 disables
 * both and hides the keyboard, and any other mode enables them again. The owner's activity must be
 * a SearchReservationActivity, and because views are touched this must run on the UI thread.
 */
package app.backup2;

import android.widget.ImageButton;
import android.widget.ImageView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchReservationActivity;

public final class SearchButtonsRunnable implements Runnable {

    public final int mode;
    public final ReservationLoadTask owner;

    public SearchButtonsRunnable(ReservationLoadTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                SearchReservationActivity activity = (SearchReservationActivity) owner.activity;
                ((ImageView) activity.self.findViewById(R.id.search_btn)).setEnabled(false);
                ((ImageButton) activity.self.findViewById(R.id.ok_btn)).setEnabled(false);

                // The keyboard is hidden only when disabling, with the customer edit field as the
                // view it is hidden from.
                AppUtils.hideKeyboard(activity.self, activity.customerEdit);
                break;
            default:
                SearchReservationActivity activity1 = (SearchReservationActivity) owner.activity;
                ((ImageView) activity1.self.findViewById(R.id.search_btn)).setEnabled(true);
                ((ImageButton) activity1.self.findViewById(R.id.ok_btn)).setEnabled(true);
                break;
        }
    }

}
