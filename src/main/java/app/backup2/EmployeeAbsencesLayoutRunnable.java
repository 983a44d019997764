/*
 * Runs one of two layout steps on the employee absences screen. Mode 0 clears the date buttons
 * container. Any other mode measures the empl_left_bar_ll view and copies its measured width into
 * the layout params of gap_view1.
 */
package app.backup2;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.R;

public final class EmployeeAbsencesLayoutRunnable implements Runnable {
  public final int mode;
  public final Activity activity;

  public EmployeeAbsencesLayoutRunnable(EmployeeAbsencesAct activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    int i = this.mode;
    Activity activity = this.activity;
    switch (i) {
      case 0:
        ((LinearLayout) activity.findViewById(R.id.date_buttons_ll)).removeAllViews();
        return;
      default:
        // Size the gap view to the measured width of the employee bar.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(activity.findViewById(R.id.empl_left_bar_ll).getWidth(), 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(activity.findViewById(R.id.empl_left_bar_ll).getHeight(), 0);
        activity.findViewById(R.id.empl_left_bar_ll).measure(makeMeasureSpec, makeMeasureSpec2);
        // Only the params field changes here. The new width takes effect on the gap view's next
        // layout pass.
        activity.findViewById(R.id.gap_view1).getLayoutParams().width = activity.findViewById(R.id.empl_left_bar_ll).getMeasuredWidth();
        return;
    }
  }
}
