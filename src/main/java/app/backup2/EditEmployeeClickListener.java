/*
 * Handles the employee screen's buttons by mode. Mode 0 saves the name and note fields and closes
 * with RESULT_OK, mode 1 asks for delete confirmation, and any other mode closes with
 * RESULT_CANCELED. Saving updates the existing employee row when the activity holds an id.
 * Otherwise it inserts a new employee together with one day-period row per weekday, each spanning
 * the configured display hours. The answer to the delete confirmation goes to the activity's
 * actionHandler.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.config.AppDatabaseSetup;

import com.google.android.gms.internal.ads.ln1;

import gmin.app.reservations.ts.free.EditEmployeeAct;
import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class EditEmployeeClickListener implements View.OnClickListener {
    public final int mode;
    public final EditEmployeeAct activity;

    public EditEmployeeClickListener(EditEmployeeAct act, int m) {
        super();
        this.mode = m;
        this.activity = act;
    }

    @Override //android.view.View.OnClickListener
    public void onClick(final View view) {
        switch (mode) {


            case 0: {
                final Context ctx = activity.activity;
                // Zero minutes for both ends of each default day period.
                final Integer yInteger = 0;

                final ContentValues values = new ContentValues();
                // Each field is written only when its text is non-null, so a null text leaves that
                // column out of the row.
                if (((EditText) activity.findViewById(R.id.name)).getText() != null) {
                    values.put(activity.getString(R.string.tc_emp_name), ((EditText) activity.findViewById(R.id.name)).getText().toString().trim());
                }
                if (((EditText) activity.findViewById(R.id.note)).getText() != null) {
                    values.put(activity.getString(R.string.tc_emp_note), ((EditText) activity.findViewById(R.id.note)).getText().toString().trim());
                }

                // An id of -1 marks a new employee; any other id updates the row whose _id
                // matches.
                if (activity.employeeId != -1) {
                    activity.dbHelper.getWritableDatabase().update(
                            ctx.getResources().getString(R.string.tbl_employee),
                            values
                            , "_id" + " = ?"
                            , new String[]{ln1.g("", activity.employeeId)}
                    );
                } else {

                    AppDatabaseSetup setup = new AppDatabaseSetup(ctx);
                    // The display hours are read and parsed before any insert, so an unparsable
                    // setting throws NumberFormatException before any row is written.
                    final String hmLowTag = setup.readConfigValue(activity.getString(R.string.app_cfg_param_show_from_hour));
                    final String hmTopTag = setup.readConfigValue(activity.getString(R.string.app_cfg_param_show_to_hour));
                    // Only the hour before the colon is kept, so a setting of 08:30 gives 8 and
                    // its minutes are dropped.
                    int fhourInt = Integer.parseInt(hmLowTag.split(":")[0].trim());
                    int thourInt = Integer.parseInt(hmTopTag.split(":")[0].trim());


                    // insertOrThrow throws on failure instead of returning -1, so rid is a real
                    // row id for the day periods below.
                    final long rid = activity.dbHelper.getWritableDatabase().insertOrThrow(
                            ctx.getResources().getString(R.string.tbl_employee),
                            null,
                            values
                    );
                    // default working period for each weekday of the new employee
                    final int[] daysOrder = new int[]{Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
                    for (int d : daysOrder) {
                        // The same ContentValues is cleared on each pass so that the employee's
                        // name and note columns do not leak into the day-period rows.
                        values.clear();
                        values.put(activity.getString(R.string.tc_dp_calendar_day), d);
                        values.put(activity.getString(R.string.tc_dp_employee_id), rid);
                        values.put(activity.getString(R.string.tc_dp_from_hour24), fhourInt);
                        values.put(activity.getString(R.string.tc_dp_from_mins), yInteger);
                        values.put(activity.getString(R.string.tc_dp_to_hour24), thourInt);
                        values.put(activity.getString(R.string.tc_dp_to_mins), yInteger);
                        values.put(activity.getString(R.string.tc_dp_day_enabled), Integer.valueOf(1));

                        activity.dbHelper.getWritableDatabase().insertOrThrow(
                                ctx.getResources().getString(R.string.tbl_day_periods),
                                null,
                                values
                        );
                    }
                }

                // Both the update path and the insert path end here and report RESULT_OK to the
                // caller.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();

                break;
            }
            case 1: {
                final Context ctx = activity.activity;
                final DbHelper dbh = activity.dbHelper;
                final HashMap<Long, String> arr = new HashMap<>();

                // Only employees with a non-empty name count, and they are keyed by id so each
                // employee is counted once.
                ArrayList<EmployeeValues> allDataList = BackupUtils.queryEmployees(-1L, ctx, dbh);
                for (EmployeeValues value : allDataList) {
                    String viewtext = value.values.getAsString(ctx.getResources().getString(R.string.tc_emp_name));
                    if (viewtext != null && !viewtext.isEmpty()) {
                        arr.put(value.employeeId, viewtext);
                    }
                }
                // Deletion is offered only while at least two named employees exist, so the last
                // one cannot be removed from here.
                if (arr.size() > 1) {

                    final android.os.Handler.Callback handler = activity.actionHandler;
                    BackupUtils.showConfirmDeleteDialog(view, "?", "", handler, false);

                } else {

                    AppUtils.showTimedMessage(ctx, activity.getString(R.string.text_CanNotDeleteLastWorkStation));
                }
                break;
            }
            default: {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            }
        }
    }
}
