/*
 * Sets the enabled state of four controls on the absences screen together: the OK button, both
 * date arrows and the date button. Kind 0 disables all four and any other kind enables them, so
 * two instances can lock and unlock the same set. Nothing changes until run is called, so callers
 * can post it to the thread that owns the views.
 */
package app.backup2;

import android.widget.Button;
import android.widget.ImageButton;

import app.absences.ui.LoadTask;
import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.R;

public final class AbsenceButtonsToggler implements Runnable {
	public final int kind;
	public final LoadTask host;
	public AbsenceButtonsToggler(LoadTask h, int kind){
		this.kind=kind;
		host=h;
	}
	@Override
	public final void run() {
		switch(kind){
		case 0:
			{
		// The LoadTask's own host must be an EmployeeAbsencesAct, or this cast throws
		// ClassCastException.
		EmployeeAbsencesAct localactivity = ((EmployeeAbsencesAct)host.host);
		((ImageButton)localactivity.activity.findViewById(R.id.ok_btn)).setEnabled(false);
		((ImageButton)localactivity.activity.findViewById(R.id.date_arr_left)).setEnabled(false);
		((ImageButton)localactivity.activity.findViewById(R.id.date_arr_right)).setEnabled(false);
		((Button)localactivity.activity.findViewById(R.id.date_buttonH)).setEnabled(false);
			}
			break;
		default:

		{
		EmployeeAbsencesAct localactivity = ((EmployeeAbsencesAct)host.host);
		((ImageButton)localactivity.activity.findViewById(R.id.ok_btn)).setEnabled(true);
		((ImageButton)localactivity.activity.findViewById(R.id.date_arr_left)).setEnabled(true);
		((ImageButton)localactivity.activity.findViewById(R.id.date_arr_right)).setEnabled(true);
		((Button)localactivity.activity.findViewById(R.id.date_buttonH)).setEnabled(true);

			}
			break;
}
	}
}
