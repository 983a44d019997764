/*
 * Handles a tap on a calendar day button: the button's year, month and day become the hosting
 * activity's selected date, the activity's date bar is refreshed, and BackupUtils then loads the
 * schedule grid for that day with the stored database helpers, handler and row id.
 */
package app.backup2;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.calendar.DayButton;
import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.CsAppMl21Activity;

public final class CsAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final DbHelper dbHelper;
    public final AppDatabaseSetup databaseSetup;
    public final Handler handler;
    public final long rowId;

    public CsAppClickListener(Activity activity, DbHelper loader, AppDatabaseSetup helper, Handler handler, int index, long rowid) {
        this.activity = activity;
        this.dbHelper = loader;
        this.databaseSetup = helper;
        this.handler = handler;
        this.rowId = rowid;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the listener to be attached only to DayButton views, and the activity
        // must be a CsAppMl21Activity; any other view or activity throws ClassCastException.
        DayButton dayButton = (DayButton) view;
        int dbClickedYear = dayButton.year;
        int dbClickedMonth = dayButton.month;
        int dbClickedDay = dayButton.day;

        ((CsAppMl21Activity) this.activity).selectedYear = dbClickedYear;
        ((CsAppMl21Activity) this.activity).selectedMonth = dbClickedMonth;
        ((CsAppMl21Activity) this.activity).selectedDay = dbClickedDay;

        ((CsAppMl21Activity) this.activity).updateDateBar();

        BackupUtils.loadScheduleGrid((CsAppMl21Activity) this.activity, this.dbHelper, this.databaseSetup, this.handler, dayButton.year, dayButton.month, dayButton.day, this.rowId);
    }
}
