/*
 * Handles a tap on a day button in a calendar strip. It restores the normal text color of buttons
 * marked selected, marks the employee-day cells that match the tapped date, and highlights the
 * tapped button. It then stores that date in the calendar activity, refreshes its date bar and
 * reloads the schedule grid. The activity must be a CsAppMl21Activity and the clicked view a
 * DayButton, or the casts throw ClassCastException.
 */
package app.backup2;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.config.AppDatabaseSetup;
import app.calendar.DayButton;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;

import java.util.Calendar;

public final class DayButtonClickListener implements View.OnClickListener {
    private final RelativeLayout container;
    /**
     * timestamp is passed unchanged to loadScheduleGrid on every tap.
     */
    private final long timestamp;
    private final Activity activity;
    private final LinearLayout employeeLayout;
    private final DbHelper dataSource;
    private final AppDatabaseSetup settings;
    private final Handler handler;

    public DayButtonClickListener(RelativeLayout container, Activity activity, LinearLayout employeeLayout, DbHelper dataSource, AppDatabaseSetup settings, Handler handler, int actionId, long timestamp) {
        this.container = container;
        this.activity = activity;
        this.employeeLayout = employeeLayout;
        this.dataSource = dataSource;
        this.settings = settings;
        this.handler = handler;
        this.timestamp = timestamp;
    }

    @Override
    public final void onClick(View view) {
        // reset text color of the selected day buttons
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only DayButton children marked selected are recolored, Sundays with their own color.
            // Their selected flag is left as it is.
            if (container.getChildAt(i) instanceof DayButton
                    && ((DayButton) container.getChildAt(i)).selected) {
                if (((DayButton) container.getChildAt(i)).dayOfWeek ==
                        Calendar.SUNDAY) {
                    ((Button) container.getChildAt(i))
                            .setTextColor(activity.getResources().getColor(R.color.date_btn_sunday_textColor));
                } else {
                    ((Button) container.getChildAt(i))
                            .setTextColor(activity.getResources().getColor(R.color.date_btn_textColor));
                }
            }
        }
        for (int i = 0; i < employeeLayout.getChildCount(); i++) {
            if (employeeLayout.getChildAt(i) instanceof EmployeeDayLinearLayout) {
                // Only available cells are touched; unavailable cells keep whatever selected value
                // they had.
                if (((EmployeeDayLinearLayout) employeeLayout.getChildAt(i)).available) {
                    // A cell is selected when its dayIndex, slotStart and slotEnd equal the
                    // button's year, month and day. Every other available cell is deselected.
                    if (((EmployeeDayLinearLayout) employeeLayout.getChildAt(i)).dayIndex ==
                            ((DayButton) view).year && ((EmployeeDayLinearLayout) employeeLayout.getChildAt(i)).slotStart ==
                            ((DayButton) view).month && ((EmployeeDayLinearLayout) employeeLayout.getChildAt(i)).slotEnd ==
                            ((DayButton) view).day) {
                        ((EmployeeDayLinearLayout) employeeLayout.getChildAt(i)).selected = true;
                    } else {
                        ((EmployeeDayLinearLayout) employeeLayout.getChildAt(i)).selected = false;
                    }
                }
            }
        }
        ((DayButton) view).setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalDaysBarDayBtnTextColor));

        // The chosen date is stored before updateDateBar and the grid load, which both run for
        // that date.
        CsAppMl21Activity calendarActivity = (CsAppMl21Activity) activity;
        calendarActivity.selectedYear = ((DayButton) view).year;
        calendarActivity.selectedMonth = ((DayButton) view).month;
        calendarActivity.selectedDay = ((DayButton) view).day;
        calendarActivity.updateDateBar();
        // context, dbHelper, settings, callbackHandler, year, month, dayOfMonth, timestamp
        BackupUtils.loadScheduleGrid(calendarActivity, dataSource, settings, handler, ((DayButton) view).year, ((DayButton) view).month, ((DayButton) view).day, timestamp);
    }
}
