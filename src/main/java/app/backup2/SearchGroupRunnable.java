/*
 * Switches the group reservation search screen between two states, as a Runnable for posting. Mode
 * 0 hides allCboxRow_ll, the checkbox rows and the delete button, and shows OK. Any other mode
 * empties the checkbox and text row containers and unchecks all_cb.
 */
package app.backup2;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchGroupReservationActivity;

public final class SearchGroupRunnable implements Runnable {
  public final int mode;
  public final SearchGroupReservationActivity activity;

  public SearchGroupRunnable(SearchGroupReservationActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    int i = this.mode;
    SearchGroupReservationActivity activity = this.activity;
    switch (i) {
      case 0:
        activity.findViewById(R.id.allCboxRow_ll).setVisibility(View.GONE);
        activity.findViewById(R.id.cb_rows_ll).setVisibility(View.GONE);
        activity.findViewById(R.id.delBtn_btn).setVisibility(View.GONE);
        activity.findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);
        return;
      default:
        // The row containers are looked up through the activity's activity field, while all_cb is
        // looked up on the search activity itself.
        Activity activity2 = activity.activity;
        ((LinearLayout) activity2.findViewById(R.id.cb_rows_ll)).removeAllViews();
        ((LinearLayout) activity2.findViewById(R.id.text_rows_ll)).removeAllViews();
        ((CheckBox) activity.findViewById(R.id.all_cb)).setChecked(false);
        return;
    }
  }
}
