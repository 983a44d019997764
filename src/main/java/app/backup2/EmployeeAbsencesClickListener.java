/*
 * Routes clicks on the employee absences screen by mode. Modes 0 and 1 both call shiftWeek with
 * the clicked view. Mode 2 opens a date picker on the shared selectedDate, and mode 3 starts
 * SelEmpl4absrptDlg for a result under request code 17412. Any other mode finishes the screen with
 * RESULT_OK.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rpt.SelEmpl4absrptDlg;

public final class EmployeeAbsencesClickListener implements View.OnClickListener {
  public final int mode;
  public final EmployeeAbsencesAct act;

  public EmployeeAbsencesClickListener(EmployeeAbsencesAct act, int mode) {
    this.mode = mode;
    this.act = act;
  }

  @Override
  public final void onClick(View view) {
    EmployeeAbsencesAct act = this.act;
    switch (this.mode) {
      case 0:
        act.shiftWeek(view);
        return;
      case 1:
        act.shiftWeek(view);
        return;
      case 2:
        DatePickerHelper datePicker = new DatePickerHelper();
        EmployeeAbsencesAct act3 = this.act;
        // The arguments 1, 2 and 5 equal Calendar's YEAR, MONTH and DAY_OF_MONTH constants. The
        // chosen date comes back through a MessageDispatcher in mode 7, which holds this listener.
        datePicker.showDatePicker(act3.activity, EmployeeAbsencesAct.selectedDate.get(1), EmployeeAbsencesAct.selectedDate.get(2), EmployeeAbsencesAct.selectedDate.get(5), R.id.date_buttonH, new MessageDispatcher(7, this), act3.findViewById(R.id.date_buttonH));
        return;
      case 3:
        Activity activity = act.activity;
        act.startActivityForResult(new Intent(activity, SelEmpl4absrptDlg.class), 17412);
        return;
      default:
        Activity activity2 = act;
        activity2.setResult(-1);
        activity2.finish();
        return;
    }
  }
}
