/*
 * Click handler that jumps to a chosen date, where kind decides which activity it drives. Kind 0
 * treats the activity as a ReminderAlertAct: it dismisses the alert and opens CsAppMl21Activity at
 * year, month and day. Any other kind treats it as an EmployeeAbsencesAct: it moves the shared
 * selectedDate, refreshes the date label and restarts the load task. The activity passed in must
 * match the kind, or the cast fails.
 */
package app.background;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.absences.ui.LoadTask;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.rmd.ReminderAlertAct;

public final class ItemClickListener implements View.OnClickListener {

    public final int day;
    public final int month;
    public final int year;
    public final Activity activity;
    public final int kind;

    public ItemClickListener(Activity activity, int year, int month, int day, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (kind) {
            case 0:
                ReminderAlertAct remarkAlertAct = (ReminderAlertAct) activity;

                int iDefaultReturnValue = ReminderAlertAct.defaultValue;
                remarkAlertAct.dismissAndStartService();

                // Open CsAppMl21Activity at the given date.
                intent = new Intent(remarkAlertAct.getApplicationContext(), CsAppMl21Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // These extras use the keys y, m and d, not the to_year, to_month and to_day keys
                // that ActionClickListener sends.
                intent.putExtra("y", year);
                intent.putExtra("m", month);
                intent.putExtra("d", day);
                remarkAlertAct.startActivity(intent);
                remarkAlertAct.finish();
                break;
            default:
                EmployeeAbsencesAct employeeAbsencesAct = (EmployeeAbsencesAct) activity;
                // selectedDate is a static field, so the chosen day is shared beyond this
                // instance; it is changed before the label refresh and before the new load starts.
                EmployeeAbsencesAct.selectedDate.set(1, year);
                EmployeeAbsencesAct.selectedDate.set(2, month);
                EmployeeAbsencesAct.selectedDate.set(5, day);
                employeeAbsencesAct.updateDateLabel();
                // An unfinished earlier load is cancelled, with interruption allowed, before a new
                // LoadTask replaces it in loadTask.
                if (employeeAbsencesAct.loadTask != null && !employeeAbsencesAct.loadTask.isCancelled()) {
                    employeeAbsencesAct.loadTask.cancel(true);
                }
                employeeAbsencesAct.loadTask = new LoadTask(employeeAbsencesAct, employeeAbsencesAct.handler, 1);
                employeeAbsencesAct.loadTask.execute(new Void[0]);
                break;
        }


    }
}
