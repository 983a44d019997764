/*
 * Click listener whose kind picks one of three actions on the employees schedule screen: kind 0
 * opens the absences activity, kind 1 opens the employee editor, and any other kind closes the
 * screen with RESULT_OK.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.EditEmployeeAct;
import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.EmployeesSchedule;
import gmin.app.reservations.ts.free.R;

public final class EmployeesScheduleClickListener implements View.OnClickListener {
	public final EmployeesSchedule schedule;
	public final int kind;
	public EmployeesScheduleClickListener(EmployeesSchedule schedule, int kind) {
		super();
		this.schedule=schedule;
		this.kind=kind;
	}

	@Override
	public final void onClick(View v) {
		switch(kind){
		case 0:
			EmployeesSchedule s1 = schedule;
			s1.startActivityForResult(new Intent(s1.self, EmployeeAbsencesAct.class)
			,s1.getResources().getInteger(R.integer.EMPLOYEES_ABSENCE_ACTIVITY_ID)
			);
			break;
		case 1:
			EmployeesSchedule s2 = schedule;
			Intent i2 = new Intent(s2.self, EditEmployeeAct.class);
			// The editor receives -1 boxed as a Long under the key "e", and its result comes back
			// with request code 23091.
			i2.putExtra("e", new Long(-1));
			s2.startActivityForResult(i2, 23091);
			break;
		default:
			Activity a3 = schedule;
			a3.setResult(Activity.RESULT_OK);
			a3.finish();
			break;
		}
		
	}
	
}
