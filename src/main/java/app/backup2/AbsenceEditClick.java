/*
 * Handles the buttons of the absence editing screen, with the operation code given at construction
 * choosing the action. Codes 0 and 1 open a date picker seeded from the static from and to
 * calendars of EditAbsenceAct. Code 2 asks for delete confirmation through the activity's
 * dateListener, and code 3 cancels. Any other code saves the absence: it widens the range to whole
 * days and writes the from and to timestamps and the trimmed description. It updates the row when
 * absenceId is set, or inserts one for editEntryId, then finishes with OK.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;

import gmin.app.reservations.ts.free.EditAbsenceAct;
import gmin.app.reservations.ts.free.R;

import java.util.Calendar;

public final class AbsenceEditClick  implements View.OnClickListener {
    /**
     * Owning activity; its static calendars, ids and dbHelper are read by every branch.
     */
    public final EditAbsenceAct aAct;
    /**
     * Fixed per instance, so each button gets its own listener object with its own code.
     */
    public final int mOperation;
    public AbsenceEditClick (EditAbsenceAct act, int operation) {
        aAct = act;
        mOperation = operation;
    }

    @Override
    public void onClick(View v) {
        switch (mOperation) {
            case 0:
                // The picker opens on the current from date; the from button's id and view, and a
                // MessageDispatcher built around this listener, are passed so the chosen date can
                // be routed back.
                new DatePickerHelper().showDatePicker(aAct.activity, EditAbsenceAct.fromCalendar.get(Calendar.YEAR),
                        EditAbsenceAct.fromCalendar.get(Calendar.MONTH),
                        EditAbsenceAct.fromCalendar.get(Calendar.DAY_OF_MONTH),
                        R.id.from_btn, new MessageDispatcher(4, this), aAct.findViewById(R.id.from_btn));
                break;
            case 1:
                new DatePickerHelper().showDatePicker(aAct.activity, EditAbsenceAct.toCalendar.get(Calendar.YEAR),
                        EditAbsenceAct.toCalendar.get(Calendar.MONTH), EditAbsenceAct.toCalendar.get(Calendar.DAY_OF_MONTH),
                        R.id.to_btn, new MessageDispatcher(5, this), aAct.findViewById(R.id.to_btn));
                break;
            case 2:
                // Title and message are passed empty; the user's answer goes to the activity's
                // dateListener.
                BackupUtils.showConfirmDeleteDialog(v, "", "", aAct.dateListener, false);
                break;
            case 3:
                // Cancel leaves the database untouched and reports CANCELED to the caller.
                aAct.setResult(Activity.RESULT_CANCELED);
                aAct.finish();
                break;
            default:
                EditAbsenceAct act = aAct.activity;
                // Saving needs the end at or after the start, compared before the times are
                // widened; otherwise the click does nothing and the screen stays open.
                if ((EditAbsenceAct.toCalendar.getTimeInMillis() >= EditAbsenceAct.fromCalendar.getTimeInMillis())) {

                    // the absence spans whole days: from 00:01 of the first day to 23:59 of the last
                    EditAbsenceAct.fromCalendar.set(Calendar.SECOND, 0);
                    // Example: a from date of 5 May at 14:30 is stored as 5 May 00:01:00.
                    EditAbsenceAct.fromCalendar.set(Calendar.MINUTE, 1);
                    EditAbsenceAct.fromCalendar.set(Calendar.HOUR_OF_DAY, 0);

                    EditAbsenceAct.toCalendar.set(Calendar.SECOND, 0);
                    EditAbsenceAct.toCalendar.set(Calendar.MINUTE, 59);
                    EditAbsenceAct.toCalendar.set(Calendar.HOUR_OF_DAY, 23);

                    ContentValues values = new ContentValues();
                    values.put(act.getString(R.string.tc_absence_from_ts),  EditAbsenceAct.fromCalendar.getTimeInMillis());
                    values.put(act.getString(R.string.tc_absence_from_ts), EditAbsenceAct.fromCalendar.getTimeInMillis());
                    values.put(act.getString(R.string.tc_absence_to_ts), EditAbsenceAct.toCalendar.getTimeInMillis());
                    if (((EditText) act.findViewById(R.id.descr)).getText().toString() != null) {
                        values.put(act.getString(R.string.tc_absence_descr),
                                ((EditText) act.findViewById(R.id.descr)).getText().toString().trim());
                    }

                    // absenceId of -1 marks a new absence; any other value is the row _id to
                    // rewrite.
                    if (aAct.absenceId != -1) { // update
                        aAct.dbHelper.getWritableDatabase().update(act.getResources().getString(R.string.tbl_absence_cal), values,
                                "_id = ?", new String[]{"" + aAct.absenceId});
                    }
                    else {
                        // Only a new row gets the owner id, so an update keeps the one already
                        // stored.
                        values.put(act.getString(R.string.tc_absence_employee_id), aAct.editEntryId);
                        aAct.dbHelper.getWritableDatabase().insertOrThrow(act.getResources().getString(R.string.tbl_absence_cal), null, values);
                    }
                    // Reached only after the write returns; insertOrThrow throws on failure, so a
                    // failed insert never gets here.
                    aAct.setResult(Activity.RESULT_OK);
                    aAct.finish();
                }
                break;
        }
    }
}
