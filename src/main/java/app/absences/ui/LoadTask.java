/*
 * Runs one of two background jobs chosen by mode, with UI steps before and after. Mode 0 writes
 * the absence report for a SelEmpl4absrptDlg's selected employees and date range, and keeps the
 * dialog's items disabled while it runs. Other modes build a 31-day absence grid for an
 * EmployeeAbsencesAct: a strip of day headers, a column of employee name buttons, and one row of
 * day cells per employee. Views are created in doInBackground but attached only through runnables
 * posted to the target Handler, which runs them in the order they were posted.
 */
package app.absences.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks2.SwitchTask;

import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rpt.SelEmpl4absrptDlg;

import app.config.AppDatabaseSetup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.permission.PermissionHelper;

import app.backup2.AbsenceButtonsToggler;
import app.backup2.AbsenceDayClickListener;
import app.backup2.AddLayoutRunnable;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.EditAbsenceClickListener;
import app.backup2.EmployeeAbsencesLayoutRunnable;
import app.backup2.EmployeeValues;
import app.backup2.ScheduleResetTask;

import app.background.ItemClickListener;

public final class LoadTask extends AsyncTask
{
    /**
     * The calling screen. It is cast to SelEmpl4absrptDlg in mode 0 and to EmployeeAbsencesAct
     * otherwise, so a host of the wrong type throws ClassCastException.
     */
    public final AppCompatActivity host;
    /**
     * An Activity in mode 0 and a Handler otherwise. When it is null, the background work is
     * skipped.
     */
    public final Object target;
    /**
     * 0 selects report writing; every other value selects grid building.
     */
    public final int mode;

    public LoadTask(AppCompatActivity host_, Object target_, int mode_)
    {
        super();
        mode = mode_;
        host = host_;
        target = target_;
    }

    /**
     * Returns 1 from the report branch and 0 from the grid branch, whether or not the work
     * succeeded. The params are ignored.
     */
    @Override
    public final Object doInBackground(Object[] params)
    {
        switch (mode) {
            case 0:
            {
                // The dialog supplies the selection and the range. Its dialog field supplies the
                // context used for the permission check and the permission request.
                SelEmpl4absrptDlg dialog = (SelEmpl4absrptDlg) host;
                Integer result = 1;
                Context context = dialog.getApplicationContext();
                final SelEmpl4absrptDlg devCtx = dialog.dialog;
                DbHelper dbHelper = new DbHelper(context);
                context = dialog.getApplicationContext();
                Activity activity = (Activity) target;
                if (activity != null) {
                    try {
                        // Pauses 250 ms on the worker thread before checking access.
                        Thread.sleep(250L);
                        // Without app-directory access no file is written and access is requested
                        // instead. The task still returns 1.
                        if (PermissionHelper.hasAppDirAccess(devCtx)) {
                            AbsenceReportWriter.write(activity, dbHelper, dialog.selectedItems, dialog.fromMillis, dialog.toMillis);
                        } else
                            PermissionHelper.requestAppDirAccess(devCtx);
                    } catch (Exception e) {
                        // Failures from the write are caught here, so the task still completes and
                        // onPostExecute re-enables the dialog's items.
                        activity.getString(R.string.text_file_not_saved);
                    }
                }
                return result;
            }
            default:
                // Grid branch. The host must be an EmployeeAbsencesAct and the target the Handler
                // that receives every view.
                EmployeeAbsencesAct employeeAbsencesAct = (EmployeeAbsencesAct) host;
                Integer result = 0;
                Handler handler = (Handler) target;
                if (handler != null) {
                    EmployeeAbsencesAct activity = employeeAbsencesAct.activity;
                    AppDatabaseSetup cfgHelper = employeeAbsencesAct.cfgHelper;
                    Calendar selectedDate = EmployeeAbsencesAct.selectedDate;
                    // Works on a copy of the shared static selected date, so advancing through the
                    // strip leaves the selection unchanged.
                    Calendar date = Calendar.getInstance();
                    date.setTimeInMillis(selectedDate.getTimeInMillis());
                    int dateBtnWidth = activity.getResources().getDimensionPixelSize(R.dimen.absence_date_btn_width);
                    int dateBtnRightMargin = activity.getResources().getDimensionPixelSize(R.dimen.absence_date_btn_rightMargin);
                    // -2 is WRAP_CONTENT, and the width is then fixed to the date button width.
                    // One instance is shared by every day column.
                    android.widget.LinearLayout.LayoutParams dayLayoutParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
                    dayLayoutParams.setMargins(0, 0, dateBtnRightMargin, 0);
                    dayLayoutParams.width = dateBtnWidth;
                    // One instance is shared by both labels of every day column.
                    android.widget.LinearLayout.LayoutParams labelLayoutParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
                    labelLayoutParams.setMargins(0, 0, 0, 0);
                    labelLayoutParams.width = dateBtnWidth;
                    String showDays = cfgHelper.readConfigValue(activity.getString(R.string.app_cfg_param_show_days));
                    // Posted before any day column, so it runs before the first column is added.
                    handler.post(new EmployeeAbsencesLayoutRunnable(activity, 0));
                    int k = 0;
                    // k++ < 31 runs the body 31 times: once for the selected date and once for
                    // each of the 30 days after it.
                    while (k++ < 31) {
                        // the weekday filter is parsed but not applied to the date strip
                        if (showDays != null && showDays.matches(".*[0-9].*")) {
                            String days[] = showDays.split(",");
                            int count = days.length;
                            int n = 0;
                            do {
                                if (n >= count)
                                    break;
                                int weekday = Integer.parseInt(days[n].trim());
                                if (weekday == 7)
                                    weekday = 0;
                                if (weekday + 1 != date.get(7)) {
                                    n++;
                                    continue;
                                }
                                break;
                            } while (true);
                        }
                        LinearLayout dayLayout = new LinearLayout(activity);
                        dayLayout.setOrientation(LinearLayout.VERTICAL);
                        dayLayout.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV), 0, activity.getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV));
                        int year = date.get(Calendar.YEAR);
                        int month = date.get(2);
                        int dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
                        // The listener receives the zero-based month from Calendar.MONTH (field
                        // 2), for example 0 for January.
                        dayLayout.setOnClickListener(new ItemClickListener(activity, year, month, dayOfMonth, 1));
                        boolean isToday = false;
                        TextView dateView = new TextView(activity);
                        dateView.setTextAppearance(R.style.dataForm_labelStyle);
                        dateView.setGravity(Gravity.CENTER);
                        TextView weekdayView = new TextView(activity);
                        weekdayView.setTextAppearance(R.style.dataForm_labelStyle);
                        weekdayView.setGravity(Gravity.CENTER);
                        Calendar today = Calendar.getInstance();
                        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. A column is marked
                        // as today only when all three match the current date.
                        if (date.get(1) == today.get(1)
                                && date.get(2) == today.get(2)
                                && date.get(5) == today.get(5))
                            isToday = true;
                        // Field 7 is DAY_OF_WEEK. Value 1, Sunday, gets the separate Sunday
                        // background.
                        if (date.get(7) == 1)
                            dayLayout.setBackgroundResource(AppUtils.getThemeAttrResId(activity, R.attr.calDaysBarDay7Btn));
                        else
                            dayLayout.setBackgroundResource(AppUtils.getThemeAttrResId(activity, R.attr.calDaysBarDayBtn));
                        if (isToday) {
                            dateView.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalDaysBarDayBtnTodayTextColor));
                            weekdayView.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalDaysBarDayBtnTodayTextColor));
                        } else {
                            dateView.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalDaysBarDayBtnTextColor));
                            weekdayView.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalDaysBarDayBtnTextColor));
                        }
                        // %te prints the day of the month without padding and %tb the abbreviated
                        // month name in the default locale, for example "5 Mar". Each specifier
                        // consumes its own argument, so date is passed twice.
                        dateView.setText(String.format(Locale.getDefault(), "%te %tb", new Object[]{
                                date,
                                date
                        }));
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so one of the
                        // cases always matches.
                        switch (date.get(7)) {
                            default:
                                break;

                            case 1:
                                weekdayView.setText(activity.getString(R.string.text_weekday_Sun));
                                break;

                            case 2:
                                weekdayView.setText(activity.getString(R.string.text_weekday_Mon));
                                break;

                            case 3:
                                weekdayView.setText(activity.getString(R.string.text_weekday_Tue));
                                break;

                            case 4:
                                weekdayView.setText(activity.getString(R.string.text_weekday_Wed));
                                break;

                            case 5:
                                weekdayView.setText(activity.getString(R.string.text_weekday_Thu));
                                break;

                            case 6:
                                weekdayView.setText(activity.getString(R.string.text_weekday_Fri));
                                break;

                            case 7:
                                weekdayView.setText(activity.getString(R.string.text_weekday_Sat));
                                break;
                        }
                        dayLayout.addView(dateView, labelLayoutParams);
                        dayLayout.addView(weekdayView, labelLayoutParams);
                        // The finished column is handed to the handler with flag 1, after its two
                        // labels are in place.
                        handler.post(new AddLayoutRunnable(activity, dayLayout, dayLayoutParams, 1));
                        // Field 5 is DAY_OF_MONTH. Adding 1 rolls over month and year ends.
                        date.add(5, 1);
                    }
                    // The grid starts from the same selected date and uses the same column width
                    // as the strip, so grid cell i sits under strip column i and shows the same
                    // day.
                    EmployeeAbsencesAct gridActivity = employeeAbsencesAct.activity;
                    DbHelper dbHelper = employeeAbsencesAct.dbHelper;
                    AppDatabaseSetup gridCfgHelper = employeeAbsencesAct.cfgHelper;
                    Calendar startDate = EmployeeAbsencesAct.selectedDate;
                    Calendar cellDate = Calendar.getInstance();
                    cellDate.setTimeInMillis(startDate.getTimeInMillis());
                    // Fields 13, 12 and 11 are SECOND, MINUTE and HOUR_OF_DAY, so the query window
                    // opens at 00:01 on the start day.
                    cellDate.set(13, 0);
                    cellDate.set(12, 1);
                    cellDate.set(11, 0);
                    long fromMillis = cellDate.getTimeInMillis();
                    // The window closes at 23:59 on the day 31 days after the start. For a start
                    // of 1 March it runs from 1 March 00:01 to 1 April 23:59.
                    cellDate.add(5, 31);
                    cellDate.set(13, 0);
                    cellDate.set(12, 59);
                    cellDate.set(11, 23);
                    long toMillis = cellDate.getTimeInMillis();
                    // cellDate is rewound to 00:01 on the start day after the window bounds have
                    // been taken.
                    cellDate.setTimeInMillis(startDate.getTimeInMillis());
                    cellDate.set(13, 0);
                    cellDate.set(12, 1);
                    cellDate.set(11, 0);
                    String gridShowDays = gridCfgHelper.readConfigValue(gridActivity.getString(R.string.app_cfg_param_show_days));
                    int cellWidth = gridActivity.getResources().getDimensionPixelSize(R.dimen.absence_date_btn_width);
                    int cellRightMargin = gridActivity.getResources().getDimensionPixelSize(R.dimen.absence_date_btn_rightMargin);
                    // One height is used for name buttons, rows and cells, so each name lines up
                    // with its row of cells.
                    int rowHeight = gridActivity.getResources().getDimensionPixelSize(R.dimen.edit_text_height);
                    int labelWidth = gridActivity.getResources().getDimensionPixelSize(R.dimen.employeeScheduleRowLabel_width);
                    int rowBottomMargin = gridActivity.getResources().getDimensionPixelSize(R.dimen.absence_date_btn_rightMargin);
                    // -1 is MATCH_PARENT, so name buttons fill their column's width. This instance
                    // is shared by every name button.
                    android.widget.LinearLayout.LayoutParams nameLayoutParams = new android.widget.LinearLayout.LayoutParams(-1, rowHeight);
                    nameLayoutParams.topMargin = 0;
                    nameLayoutParams.bottomMargin = rowBottomMargin;
                    android.widget.LinearLayout.LayoutParams rowLayoutParams = new android.widget.LinearLayout.LayoutParams(-2, rowHeight);
                    rowLayoutParams.topMargin = 0;
                    rowLayoutParams.bottomMargin = rowBottomMargin;
                    rowLayoutParams.leftMargin = 0;
                    rowLayoutParams.rightMargin = 0;
                    // Every cell has the strip's column width, and all cells share this instance.
                    android.widget.LinearLayout.LayoutParams cellLayoutParams = new android.widget.LinearLayout.LayoutParams(cellWidth, rowHeight);
                    cellLayoutParams.rightMargin = cellRightMargin;
                    cellLayoutParams.leftMargin = 0;
                    // Posted before any name button, so it runs before the first one is added.
                    handler.post(new ScheduleResetTask(gridActivity, labelWidth, rowBottomMargin));
                    // Both loops below walk this list in the same order, so name button i and grid
                    // row i belong to the same employee.
                    ArrayList<EmployeeValues> employees = BackupUtils.queryEmployees(-1, gridActivity, dbHelper);
                    for (int row = 0; row < employees.size(); row++) {
                        long id = employees.get(row).employeeId;
                        Button nameButton = new Button(gridActivity);
                        nameButton.setTextAppearance(R.style.dataForm_labelStyle);
                        nameButton.setBackgroundResource(AppUtils.getThemeAttrResId(gridActivity, R.attr.calDaysBarDayBtn));
                        nameButton.setTextColor(AppUtils.getThemeAttrColor(gridActivity, R.attr.mainCalDaysBarDayBtnTextColor));
                        nameButton.setSingleLine();
                        nameButton.setEllipsize(android.text.TextUtils.TruncateAt.END);
                        nameButton.setPadding(gridActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, gridActivity.getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding), 0);
                        String empName = employees.get(row).values.getAsString(gridActivity.getString(R.string.tc_emp_name));
                        nameButton.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getThemeAttrResId(gridActivity, R.attr.ic_work_station), 0, 0, 0);
                        nameButton.setCompoundDrawablePadding(gridActivity.getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding));
                        nameButton.setMaxEms(12);
                        nameButton.setText(empName);
                        // Name buttons pass the employee id with flag 0. Absence cells below pass
                        // an absence id with flag 1.
                        nameButton.setOnClickListener(new EditAbsenceClickListener(gridActivity, id, 0));
                        handler.post(new SwitchTask(gridActivity, nameButton, nameLayoutParams, 12));
                    }

                    // Posted after every name button and before any grid row.
                    handler.post(new EmployeeAbsencesLayoutRunnable(gridActivity, 1));
                    // Counts absent work-day cells across all rows, in row order and then day
                    // order. Each such cell is tagged as_0, as_1 and so on.
                    int absenceCount = 0;
                    for (int row = 0; row < employees.size(); row++) {
                        long employeeId = employees.get(row).employeeId;
                        // Fetches this employee's absences in the window once; each cell then
                        // scans this list.
                        ArrayList<ContentValues> absences = AppUtils.getAbsenceOccurrences(employeeId, fromMillis, toMillis, gridActivity, dbHelper);
                        LinearLayout rowLayout = new LinearLayout(gridActivity);
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // Each row restarts at the selected date. Only year, month and day are
                        // compared later, so the time of day does not affect matching.
                        cellDate.setTimeInMillis(startDate.getTimeInMillis());
                        // As in the strip, cell++ < 31 yields 31 cells, one per strip column.
                        for (int cell = 0; cell++ < 31; ) {
                            boolean isWorkDay = false;
                            // When the setting is missing or has no digit, isWorkDay stays false
                            // for every cell, so all cells get the out-of-service background.
                            if (gridShowDays != null && gridShowDays.matches(".*[0-9].*")) {
                                String[] days = gridShowDays.split(",");
                                int count = days.length;
                                int n = 0;
                                do {
                                    if (n >= count)
                                        break;
                                    // Each comma-separated piece must be an integer after
                                    // trimming; otherwise parseInt throws NumberFormatException,
                                    // which is not caught here.
                                    int weekday = Integer.parseInt(days[n].trim());
                                    // Config days are 1 for Monday through 6 for Saturday, and 7
                                    // or 0 for Sunday. 7 becomes 0 so that weekday + 1 equals
                                    // DAY_OF_WEEK. For example, "1,2,3,4,5" marks Monday to
                                    // Friday, because 1 + 1 = 2 is Monday.
                                    if (weekday == 7)
                                        weekday = 0;
                                    if (weekday + 1 == cellDate.get(7)) {
                                        isWorkDay = true;
                                        break;
                                    }
                                    n++;
                                } while (true);
                            }
                            long absenceId = -1L;
                            boolean isAbsent = false;
                            int i = 0;
                            do {
                                if (i >= absences.size())
                                    break;
                                // The stored m is compared with Calendar.MONTH as is, so it must
                                // be zero-based. The first matching absence wins.
                                if (cellDate.get(1) == absences.get(i).getAsInteger("y").intValue()
                                        && cellDate.get(2) == absences.get(i).getAsInteger("m").intValue()
                                        && cellDate.get(5) == absences.get(i).getAsInteger("d").intValue()) {
                                    absenceId = absences.get(i).getAsLong("_id").longValue();
                                    isAbsent = true;
                                    break;
                                }
                                i++;
                            } while (true);
                            Button cellButton = new Button(gridActivity);
                            // A work day without an absence gets a listener for that employee and
                            // date. A work day with an absence gets the edit listener. A non-work
                            // day gets no listener, even if an absence falls on it.
                            if (isWorkDay) {
                                if (!isAbsent) {
                                    cellButton.setBackgroundResource(R.drawable.absence_cal_cell_co_inserv_selector);
                                    int cellYear = cellDate.get(1);
                                    int cellMonth = cellDate.get(2);
                                    int cellDay = cellDate.get(5);
                                    cellButton.setOnClickListener(new AbsenceDayClickListener(gridActivity, employeeId, cellYear, cellMonth, cellDay));
                                } else {
                                    cellButton.setBackgroundResource(R.drawable.absence_cal_cell_emp_off_selector);
                                    cellButton.setContentDescription((new StringBuilder()).append("as_").append(absenceCount).toString());
                                    cellButton.setOnClickListener(new EditAbsenceClickListener(gridActivity, absenceId, 1));
                                    absenceCount++;
                                }
                            } else {
                                cellButton.setBackgroundResource(R.drawable.absence_cal_cell_co_oos_selector);
                            }
                            // Cells are added to their row through the handler, in day order, with
                            // flag 11.
                            handler.post(new SwitchTask(rowLayout, cellButton, cellLayoutParams, 11));
                            cellDate.add(5, 1);
                        }

                        // The row is posted after all 31 of its cell runnables, so those run
                        // first.
                        handler.post(new AddLayoutRunnable(gridActivity, rowLayout, rowLayoutParams, 0));

                    }
                }
                // Returns 0 for the grid branch, including when the target is null.
                return result;
        }
    }



    /**
     * Mode 0 always re-enables the dialog's items. Other modes post the toggler with flag 1 when a
     * handler is present.
     */
    @Override
    public final void onPostExecute(Object output)
    {
        switch (mode) {
            case 0:
                Integer result = (Integer) output;
                SelEmpl4absrptDlg dialog = (SelEmpl4absrptDlg) host;
                int defaultValue = SelEmpl4absrptDlg.DEFAULT_VALUE;
                dialog.setItemsEnabled(true);
                return;
            default:
                result = (Integer) output;
                final Handler handler = (Handler) target;
                if (handler != null)
                    handler.post(new AbsenceButtonsToggler(this, 1));
                break;
        }

    }

    /**
     * Mode 0 disables the dialog's items only when the target activity is present. Other modes
     * post the toggler with flag 0, so the flag-1 post in onPostExecute follows the grid's views
     * in the queue.
     */
    @Override
    public final void onPreExecute()
    {
        switch (this.mode) {
            case 0:
                if ((Activity) target != null) {
                    SelEmpl4absrptDlg dialog = (SelEmpl4absrptDlg) host;
                    int defaultValue = SelEmpl4absrptDlg.DEFAULT_VALUE;
                    dialog.setItemsEnabled(false);
                }
                return;
            default:
                final Handler handler = (Handler) target;
                if (handler != null)
                    handler.post(new AbsenceButtonsToggler(this, 0));
        }

    }
}
