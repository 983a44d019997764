package app.backup2;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.R;

/**
 * Resets the absences schedule layout. It widens the gap view by two extra widths and clears the
 * left employee bar and the schedule rows. Example: a base of 100 and an extra of 20 give a gap
 * width of 140.
 */
public final class ScheduleResetTask implements Runnable {
	public final int extraWidth;
	public final int baseWidth;
	public final Activity activity;
	public ScheduleResetTask(EmployeeAbsencesAct activity, int baseWidth, int extraWidth) {
		super();
		this.activity = activity;
		this.baseWidth = baseWidth;
		this.extraWidth = extraWidth;
	}
	@Override
	public final void run() {
		((Button)activity.findViewById(R.id.gap_view1)).setWidth(2*this.extraWidth+this.baseWidth);
		((LinearLayout)activity.findViewById(R.id.empl_left_bar_ll)).removeAllViews();
		((LinearLayout)activity.findViewById(R.id.schedule_rows_tl)).removeAllViews();
	}

}
