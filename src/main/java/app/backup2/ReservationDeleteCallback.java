/*
 * Deletes every reservation in the OK state for one day, optionally only for one employee, when a
 * message reports the ok_btn id. Before the delete it calls SmsNotifier.sendDailyAutoSms for that
 * day. Afterwards it rebuilds reminders, stores a grid update timestamp, starts a service action
 * and reloads the schedule grid.
 */
package app.backup2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.internal.ads.ln1;

import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.solmemex.SrvcSolmeMex;

import app.permission.ReminderScheduler;
import app.permission.SmsNotifier;
import s.StringBuilderUtils;

public final class ReservationDeleteCallback implements Handler.Callback
{
    public final CsAppMl21Activity activity;
    public final int  year;
    public final int  month;
    public final int  day;
    /**
     * -1 means no employee filter, so every matching reservation of the day is deleted.
     */
    public final long  employeeId;

    public ReservationDeleteCallback(CsAppMl21Activity  activity, int  year, int  month, int day,
                                      long  employeeId)
    {
        this.activity = activity;

        this.year = year;
        this.month = month;
        this.day = day;
        this.employeeId = employeeId;
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        // arg1 holds the id of the tapped button; anything but ok_btn leaves the data untouched.
        // false is returned on every path.
        if (msg.arg1 != R.id.ok_btn)
            return false;

        Context context = activity.getApplicationContext();
        DbHelper dbHelper = activity.dbHelper;

        String  tbln = context.getResources().getString(R.string.db_tbl_reservation);

        // The four ? placeholders take, in order, the OK state code, the year, the month and the
        // day.
        String[]  selection_args = new String[4];
        StringBuilder  builder = new StringBuilder()
                .append(context.getResources().getString(R.string.tc_rsv_state)).append(" = ? AND ")
                .append(context.getResources().getString(R.string.tc_rsv_year)).append(" = ? AND ")
                .append(context.getResources().getString(R.string.tc_rsv_month)).append(" = ? AND ");
        String  selection = CommonUtils.appendAll(builder, context.getResources().getString(R.string.tc_rsv_day),
                " = ? ", "");

        selection_args[0] = "" + context.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK);
        selection_args[1] = ln1.f("", year);
        selection_args[2] = ln1.f("", month);
        selection_args[3] = ln1.f("", day);

        if (employeeId != -1)
        {
            selection = StringBuilderUtils.concat(selection, " AND ")
                    .append(context.getResources().getString(R.string.tc_rsv_emp_id))
                    .append(" = ? ").toString();

            // The employee condition adds a fifth ?, so the argument array is rebuilt with five
            // entries: the same four in order, then the employee id.
            selection_args = new String[] {"" +
                    context.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK),
                    ln1.f("", year), ln1.f("", month), ln1.f("", day), ln1.g("", employeeId)};
        }

        // Runs before the delete, so the day's reservations are still in the table when it is
        // called.
        SmsNotifier.sendDailyAutoSms(year, month, day, 2,
                context, dbHelper, employeeId);

        SQLiteDatabase  db = dbHelper.getWritableDatabase();
        db.delete(tbln, selection, selection_args);

        // Runs after the delete, so it sees the table without the removed rows.
        ReminderScheduler.rebuildReminders(activity.getApplicationContext(), activity.dbHelper);

        Context  activityContext = activity.activityRef;
        long  currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor  editor = activityContext.getSharedPreferences(
                activityContext.getPackageName(), Context.MODE_PRIVATE).edit();
        SrvcSolmeMex.startWithAction(activityContext, "GDG");
        // Stores the current time under the last grid update key; commit writes it synchronously.
        editor.putLong(activityContext.getString(R.string.shPref_lastGridDataUpdate4SolmeMex_ts),
                currentTimeMillis);
        editor.commit();

        // Reloads the grid for the date and the static selectedEmployeeId currently selected in
        // the activity, which need not be the day and employee just deleted.
        BackupUtils.loadScheduleGrid(
                activity.contextRef, activity.dbHelper, activity.settingsHelper,
                activity.uiHandler,
                activity.selectedYear, activity.selectedMonth, activity.selectedDay,
                CsAppMl21Activity.selectedEmployeeId);

        return false;
    }
}
