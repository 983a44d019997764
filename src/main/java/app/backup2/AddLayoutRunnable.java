/*
 * Appends a prepared row layout to one of two containers on the employee absences screen, as a
 * Runnable so the work can be posted to run later. Mode 0 targets schedule_rows_tl and any other
 * mode targets date_buttons_ll.
 */
package app.backup2;

import android.app.Activity;
import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.R;

public final class AddLayoutRunnable implements Runnable {
  public final int mode;
  public final Activity activity;
  public final LinearLayout layout;
  public final LinearLayout.LayoutParams params;

  public AddLayoutRunnable(EmployeeAbsencesAct activity, LinearLayout layout, LinearLayout.LayoutParams params, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.layout = layout;
    this.params = params;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        ((LinearLayout) this.activity.findViewById(R.id.schedule_rows_tl)).addView(this.layout, this.params);
        return;
      default:
        ((LinearLayout) this.activity.findViewById(R.id.date_buttons_ll)).addView(this.layout, this.params);
        return;
    }
  }
}
