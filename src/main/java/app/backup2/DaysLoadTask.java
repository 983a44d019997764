/*
 * Builds, off the UI thread, the multi-day calendar strip: one header column per displayed day,
 * plus per-employee or placeholder day bodies, and hands each finished view to the handler for
 * attaching. Only task type 3 does any work. It waits briefly for BackupUtils to report a ready
 * state. Then, under a lock on DayViewBuilder, it resets that class's shared static lists and
 * counters and refills them while it walks the days. Settings come from shared preferences (scale,
 * column width percent) and from AppDatabaseSetup (day count, listed week days), and onPostExecute
 * finally posts a DelayedTask through the same handler.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;
import app.tasks2.SwitchTask;
import app.tasks3.DispatchTask;
import app.recycler.DelayedTask;
import app.calendar.AppointmentButton;
import app.calendar.DayButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * All fields must be set before execute. doInBackground reads each one once into a local, and it
 * uses activity, handler, filter and paramSource without null checks.
 */
public final class DaysLoadTask extends AsyncTask<Void, Void, Integer> {
    public Activity activity;
    public Handler handler;
    public DbHelper filter;
    public AppDatabaseSetup paramSource;
    public long selectedEmployeeId;
    public int startYear;
    public int startMonth;
    public int startDay;
    public int taskType;

    @Override
    public final Integer doInBackground(Void... voids) {
        // Any task type other than 3 ends here with result 1, so only type 3 builds anything;
        // onPostExecute still runs for every type.
        if (this.taskType == 1) {
            return 1;
        }
        if (this.taskType != 3) {
            return 1;
        }
        // wait up to two seconds for the state to become ready
        long waitStart = System.currentTimeMillis();
        // The loop spins without sleeping and re-reads the state until it reaches at least 1.
        // After 2000 ms it returns 1 and nothing is built.
        while (BackupUtils.getState() < 1) {
            if (System.currentTimeMillis() - waitStart > 2000) {
                return 1;
            }
        }
        // This ready state is passed unchanged to every buildDayAppointments call below.
        int state = BackupUtils.getState();
        long currentTimeMillis = System.currentTimeMillis();
        Activity act = this.activity;
        DbHelper dbHelper = this.filter;
        AppDatabaseSetup appDatabaseSetup = this.paramSource;
        Handler handler = this.handler;
        int year = this.startYear;
        int month = this.startMonth;
        int day = this.startDay;
        long employeeId = this.selectedEmployeeId;
        // Everything below reads and rewrites static fields of DayViewBuilder, so the class lock
        // keeps two runs of this method from interleaving those writes.
        synchronized (DayViewBuilder.class) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            SharedPreferences sharedPreferences = act.getSharedPreferences(act.getPackageName(), 0);
            // scale divides most pixel dimensions below; it is 1.0 when the preference is absent.
            float scale = sharedPreferences.getFloat(act.getString(R.string.shPref_scaleDivider), 1.0f);
            // The shared static state is cleared before the day count is validated, so even a run
            // that builds nothing leaves it empty.
            DayViewBuilder.columnWidths.clear();
            DayViewBuilder.columnCount = 0;
            DayViewBuilder.spareCounter = 0;
            // headerSize is a two-slot array shared with the layout-change listener registered
            // below.
            int[] headerSize = new int[2];
            DayViewBuilder.cachedItems.clear();
            DayViewBuilder.cachedLayouts.clear();
            // Integer.parseInt throws NumberFormatException if the stored value is not a number. A
            // value outside 1..32 skips the whole build and still returns 1.
            int viewDays = Integer.parseInt(appDatabaseSetup.readConfigValue(act.getString(R.string.app_cfg_param_view_days)));
            if (viewDays >= 1 && viewDays <= 32) {
                HashMap<Long, String> groupConstIdMap = AppUtils.getGroupConstIdMap(act, dbHelper);
                HashMap<String, String> groupNameMap = AppUtils.getGroupNameMap(act, dbHelper);
                // employeeId -1 later includes every employee in this list; any other value
                // includes only the matching one.
                ArrayList<EmployeeValues> employees = BackupUtils.queryEmployees(employeeId, act, dbHelper);
                Calendar instance = Calendar.getInstance();
                // Today's date is captured before the calendar moves to the start date; it decides
                // the today text colour. Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
                int todayYear = instance.get(1);
                int todayMonth = instance.get(2);
                int todayDay = instance.get(5);
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the range starts one
                // second after midnight on the start day.
                instance.set(1, year);
                instance.set(2, month);
                instance.set(5, day);
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 1);
                long rangeStart = instance.getTimeInMillis();
                // rangeEnd lies viewDays days later, and the next step moves instance back so the
                // loop starts on the start date. A start on the 3rd with viewDays 7 gives a query
                // range from the 3rd 00:00:01 to the 10th 00:00:01.
                instance.add(5, viewDays);
                long rangeEnd = instance.getTimeInMillis();
                instance.add(5, viewDays * -1);
                // Absences and day-period rows are fetched once here and reused for every day and
                // employee.
                ArrayList<ContentValues> absenceOccurrences = AppUtils.getAbsenceOccurrences(-9999L, rangeStart, rangeEnd, act, dbHelper);
                ArrayList<ContentValues> dayPeriodList = AppUtils.getDayPeriodRows(act, dbHelper);
                RelativeLayout daysHeader = (RelativeLayout) act.findViewById(R.id.days_header);
                LinearLayout daysContainer = (LinearLayout) act.findViewById(R.id.days_container);
                // A new layout-change listener is registered on days_container on each run.
                daysContainer.addOnLayoutChangeListener(new RowLayoutChangeListener(daysHeader, act, scale, headerSize, handler));
                handler.post(new DispatchTask(16, daysContainer, daysHeader));
                // columnWidth applies the percent preference to the appointment button minimum
                // width over scale. For example, 80 percent of 200 px at scale 2 gives 0.8 × 100 =
                // 80 px, which later sizes placeholder columns.
                int columnWidth = (int) (((float) sharedPreferences.getInt(act.getString(R.string.shPref_columnWidthPercent), 100)) / 100.0f * (((float) act.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minWidth)) / scale));
                int columnMargin = (int) (((float) act.getResources().getDimensionPixelSize(R.dimen.calView_reserv_btn_marginLeft)) / scale);
                // showDays is a comma-separated list of week-day numbers, parsed again for every
                // displayed day.
                String showDays = appDatabaseSetup.readConfigValue(act.getString(R.string.app_cfg_param_show_days));
                int dateBtnHeight = (int) (((float) act.getResources().getDimensionPixelSize(R.dimen.date_btn_minHeight)) / scale);
                // These params are a fixed 120 px wide, with the scaled date button height and
                // scaled top and bottom margins, and every header button added below shares them.
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(120, dateBtnHeight);
                buttonParams.setMargins(0, (int) (((float) act.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin)) / scale), 0, (int) (((float) act.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin)) / scale));
                handler.post(new ButtonPaddingRunnable(act, scale, buttonParams));
                // The button counter is reset to 0, and a few lines down the selected employee id
                // is reset to -1.
                DayViewBuilder.buttonIndex = 0;
                int firstYear = instance.get(1);
                int firstMonth = instance.get(2);
                int firstDay = instance.get(5);
                // The first displayed date is stored in DayViewBuilder.startDate as a k0_2. Its
                // fields a, b and c hold the year, the zero-based month and the day of month.
                com.google.android.gms.internal.ads.k0_2 startDate = new com.google.android.gms.internal.ads.k0_2(0);
                startDate.a = firstYear;
                startDate.b = firstMonth;
                startDate.c = firstDay;
                DayViewBuilder.startDate = startDate;
                DayViewBuilder.selectedEmployeeId = -1L;
                for (int dayIndex = 0; dayIndex < viewDays; dayIndex++) {
                    // a day listed in the configured week days is a working day
                    boolean workingDay = false;
                    // A null list, or one with no digit, lists no day. Each token is trimmed and
                    // parsed, so a non-numeric token throws NumberFormatException.
                    if (showDays != null && showDays.matches(".*[0-9].*")) {
                        for (String str : showDays.split(",")) {
                            int weekDay = Integer.parseInt(str.trim());
                            // Numbers run from 1 for Monday to 7 (or 0) for Sunday. 7 becomes 0,
                            // and the number plus one is compared with DAY_OF_WEEK, where Sunday
                            // is 1. For "1,7", a Monday matches via 1 + 1 = 2 and a Sunday via 0 +
                            // 1 = 1.
                            if (weekDay == 7) {
                                weekDay = 0;
                            }
                            if (weekDay + 1 == instance.get(7)) {
                                workingDay = true;
                                break;
                            }
                        }
                    }
                    // The column stacks the day button above a row of employee or placeholder
                    // buttons, and cachedLayouts gets exactly one entry per displayed day.
                    LinearLayout dayColumn = new LinearLayout(act);
                    // The column keeps its space while hidden.
                    dayColumn.setVisibility(View.INVISIBLE);
                    ArrayList<HoursLayoutHolder> cachedLayouts = DayViewBuilder.cachedLayouts;
                    HoursLayoutHolder hoursLayoutHolder = new HoursLayoutHolder();
                    hoursLayoutHolder.layout = dayColumn;
                    cachedLayouts.add(hoursLayoutHolder);
                    // Header columns take ids from 2000 upward by day index; day bodies below use
                    // ids from 2200 upward.
                    dayColumn.setId(dayIndex + 2000);
                    LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(-2, -2);
                    columnParams.setMargins(0, 0, 0, 0);
                    dayColumn.setLayoutParams(columnParams);
                    dayColumn.setOrientation(LinearLayout.VERTICAL);
                    dayColumn.setPadding(0, 0, 0, 0);
                    LinearLayout buttonRow = new LinearLayout(act);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
                    rowParams.setMargins(0, 0, 0, 0);
                    buttonRow.setLayoutParams(rowParams);
                    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                    buttonRow.setPadding(0, 0, 0, 0);
                    // The label is the first two letters of the locale's abbreviated week-day
                    // name, the first upper-case and the second lower-case, so "Mon" becomes "Mo";
                    // a one-letter name stays as it is.
                    String dayName = String.format(Locale.getDefault(), "%ta", instance, instance).substring(0, 1).toUpperCase();
                    if (String.format(Locale.getDefault(), "%ta", instance, instance).length() > 1) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(dayName);
                        sb.append(String.format(Locale.getDefault(), "%ta", instance, instance).substring(1, 2).toLowerCase());
                        dayName = sb.toString();
                    }
                    // A value of "1" selects the today text colour further down.
                    String todayFlag = (instance.get(1) == todayYear && instance.get(2) == todayMonth && instance.get(5) == todayDay) ? "1" : "0";
                    if (instance.get(1) == year && instance.get(2) == month) {
                        instance.get(5);
                    }
                    int dayYear = instance.get(1);
                    int dayMonth = instance.get(2);
                    int dayOfMonth = instance.get(5);
                    int dayOfWeek = instance.get(7);
                    // outOfService receives workingDay unchanged, so it is true for listed days.
                    DayButton dayButton = new DayButton(act);
                    dayButton.year = dayYear;
                    dayButton.month = dayMonth;
                    dayButton.day = dayOfMonth;
                    dayButton.dayOfWeek = dayOfWeek;
                    dayButton.outOfService = workingDay;
                    dayButton.setTextAppearance(R.style.dataForm_labelStyle);
                    // The themed text size is divided by scale times a factor and truncated to
                    // whole pixels, with a factor of 0.97 at scale 1 and 0.85 otherwise. For
                    // example, 30 px at scale 2 becomes (int)(30 / 1.7) = 17 px.
                    if (scale > 1.0f) {
                        dayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (dayButton.getTextSize() / (scale * 0.85))));
                    } else if (scale == 1.0f) {
                        dayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (dayButton.getTextSize() / (scale * 0.97))));
                    } else {
                        dayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (dayButton.getTextSize() / (scale * 0.85))));
                    }
                    dayButton.setGravity(Gravity.CENTER);
                    dayButton.setPadding(act.getResources().getDimensionPixelSize(R.dimen.calView_reserv_btn_marginLeft), 0, act.getResources().getDimensionPixelSize(R.dimen.calView_reserv_btn_marginLeft), 0);
                    dayButton.setSingleLine();
                    dayButton.setMaxLines(1);
                    // The text is the two-letter name, two spaces, then the day of month and the
                    // abbreviated month name, for example "Mo  3 Jun".
                    dayButton.setText(dayName + "  " + String.format(Locale.getDefault(), "%te %tb", instance, instance));
                    dayButton.setSingleLine();
                    dayButton.setEllipsize(TextUtils.TruncateAt.END);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("weekDayBtn");
                    sb2.append(dayIndex);
                    dayButton.setContentDescription(sb2.toString());
                    // DAY_OF_WEEK 1 is Sunday, which gets its own themed background.
                    if (instance.get(7) == 1) {
                        dayButton.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.calDaysBarDay7Btn));
                    } else {
                        dayButton.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.calDaysBarDayBtn));
                    }
                    if (todayFlag.equals("1")) {
                        dayButton.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.mainCalDaysBarDayBtnTodayTextColor));
                    } else {
                        dayButton.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.mainCalDaysBarDayBtnTextColor));
                    }
                    // Unlisted days get their click listener here. Listed days get theirs inside
                    // the employee loop further down, so only when at least one employee is
                    // included.
                    if (!workingDay) {
                        dayButton.setOnClickListener(new CsAppClickListener(act, dbHelper, appDatabaseSetup, handler, viewDays, employeeId));
                    }
                    LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-2, -2);
                    headerParams.setMargins(0, 0, 0, 0);
                    LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(-2, -2);
                    rowLayoutParams.setMargins(0, 0, 0, 0);
                    // The day button fills the column width. Its height is the unscaled minimum,
                    // shrunk by scale × 0.75 only above scale 1, so 60 px at scale 2 becomes 40
                    // px.
                    LinearLayout.LayoutParams dayButtonParams = new LinearLayout.LayoutParams(-1, -2);
                    dayButtonParams.height = act.getResources().getDimensionPixelSize(R.dimen.date_btn_minHeight);
                    if (scale > 1.0f) {
                        dayButtonParams.height = (int) (((float) dayButtonParams.height) / (scale * 0.75f));
                    }
                    dayButtonParams.setMargins(0, 0, 0, 0);
                    // filterEmployeeId equals employeeId, so the tests below reduce to this: -1
                    // takes every employee, and any other id takes only that employee.
                    long filterEmployeeId = employeeId;
                    boolean separatorAdded = false;
                    // Only the first day's row starts with a separator. For unlisted days,
                    // separatorAdded is later passed to buildDayAppointments.
                    if (dayIndex == 0) {
                        DayViewBuilder.addSeparatorLine(act, buttonRow);
                        separatorAdded = true;
                    }
                    // An unlisted day shows one non-clickable " - " button in the out-of-service
                    // colour, followed by a separator.
                    if (!workingDay) {
                        AppointmentButton appointmentButton = new AppointmentButton(act, -1L);
                        appointmentButton.setTextAppearance(R.style.dataForm_labelStyle);
                        appointmentButton.setClickable(true);
                        appointmentButton.setGravity(Gravity.CENTER);
                        appointmentButton.setPadding(act.getResources().getDimensionPixelSize(R.dimen.calView_hour_btn_paddingRight), 0, act.getResources().getDimensionPixelSize(R.dimen.calView_hour_btn_paddingRight), 0);
                        if (scale > 1.0f) {
                            appointmentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (appointmentButton.getTextSize() / (scale * 0.75))));
                        }
                        appointmentButton.setText(" - ");
                        appointmentButton.setTextScaleX(2.0f);
                        appointmentButton.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.calDaysBarDayBtn));
                        appointmentButton.setClickable(false);
                        appointmentButton.setTextColor(act.getResources().getColor(R.color.oos_day_label_textColor));
                        appointmentButton.setSingleLine();
                        appointmentButton.setEllipsize(TextUtils.TruncateAt.END);
                        buttonRow.addView(appointmentButton, buttonParams);
                        DayViewBuilder.addSeparatorLine(act, buttonRow);
                        separatorAdded = true;
                    } else {
                        // Listed days get one header button per included employee, each followed
                        // by a separator.
                        for (int empIndex = 0; empIndex < employees.size(); empIndex++) {
                            if (filterEmployeeId == -1 || employeeId == employees.get(empIndex).employeeId) {
                                EmployeeValues employeeValues = employees.get(empIndex);
                                // With no day-period rows at all, no employee buttons are added to
                                // the header, although the body columns below are still built.
                                if (dayPeriodList.size() != 0) {
                                    Iterator<ContentValues> it = dayPeriodList.iterator();
                                    while (it.hasNext()) {
                                        ContentValues next = it.next();
                                        if (employeeValues.employeeId == next.getAsLong(act.getString(R.string.tc_dp_employee_id)).longValue() && instance.get(7) == next.getAsInteger(act.getString(R.string.tc_dp_calendar_day)).intValue()) {
                                            next.getAsInteger(act.getString(R.string.tc_dp_day_enabled)).intValue();
                                            break;
                                        }
                                    }
                                    AppUtils.containsAbsenceOnDay(act, absenceOccurrences, employees.get(empIndex).employeeId, instance.get(1), instance.get(2), instance.get(5));
                                    AppointmentButton employeeButton = new AppointmentButton(act, employeeValues.employeeId);
                                    employeeButton.setTextAppearance(R.style.dataForm_labelStyle);
                                    employeeButton.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.calDaysBarDayBtn));
                                    employeeButton.setClickable(true);
                                    employeeButton.setGravity(Gravity.CENTER);
                                    employeeButton.setPadding(act.getResources().getDimensionPixelSize(R.dimen.calView_hour_btn_paddingRight), 0, act.getResources().getDimensionPixelSize(R.dimen.calView_hour_btn_paddingRight), 0);
                                    if (scale > 1.0f) {
                                        employeeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (employeeButton.getTextSize() / (scale * 0.75))));
                                    }
                                    // The name is looked up for each employee on each day and is
                                    // also handed to the long-click listener.
                                    String employeeName = BackupUtils.employeeName(employeeValues.employeeId, act, dbHelper);
                                    employeeButton.setText(employeeName);
                                    // The work-station icon follows scale: 2 and above uses the
                                    // _ss attribute, 1.5 up to 2 uses the _s one, and anything
                                    // lower uses the plain one.
                                    if (scale >= 2.0f) {
                                        employeeButton.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getThemeAttrResId(act, R.attr.ic_work_station_ss), 0, 0, 0);
                                    } else if (scale >= 1.5f) {
                                        employeeButton.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getThemeAttrResId(act, R.attr.ic_work_station_s), 0, 0, 0);
                                    } else {
                                        employeeButton.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getThemeAttrResId(act, R.attr.ic_work_station), 0, 0, 0);
                                    }
                                    employeeButton.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.mainCalDaysBarDayBtnTextColor));
                                    employeeButton.setSingleLine();
                                    employeeButton.setEllipsize(TextUtils.TruncateAt.END);
                                    buttonRow.addView(employeeButton, buttonParams);
                                    // The button carries the date of its column for its listeners.
                                    int buttonYear = instance.get(1);
                                    int buttonMonth = instance.get(2);
                                    int buttonDay = instance.get(5);
                                    employeeButton.year = buttonYear;
                                    employeeButton.month = buttonMonth;
                                    employeeButton.day = buttonDay;
                                    employeeButton.setOnLongClickListener(new DatePickerLongClickListener(act, employeeValues, employeeName));
                                    DayViewBuilder.addSeparatorLine(act, buttonRow);
                                    separatorAdded = true;
                                }
                            }
                        }
                    }
                    dayButtonParams.leftMargin = 0;
                    dayButtonParams.rightMargin = act.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin);
                    dayColumn.addView(dayButton, dayButtonParams);
                    dayColumn.addView(buttonRow, rowLayoutParams);
                    // Attaching the header column to daysHeader is left to a SwitchTask posted on
                    // the handler; this method only builds the column.
                    handler.post(new SwitchTask(daysHeader, dayColumn, headerParams, 15));
                    if (!workingDay) {
                        int columnYear = instance.get(1);
                        int columnMonth = instance.get(2);
                        int columnDay = instance.get(5);
                        // Unlisted days get a single body column with employee id -2L. The same id
                        // goes to buildDayAppointments, and its return value is used as a column
                        // count.
                        EmployeeDayLinearLayout employeeDayLinearLayout = new EmployeeDayLinearLayout(act, -2L, columnYear, columnMonth, columnDay, workingDay);
                        employeeDayLinearLayout.setId(dayIndex + 2200);
                        DayViewBuilder.cachedItems.add(employeeDayLinearLayout);
                        employeeDayLinearLayout.setOnTouchListener(new EmployeeDayTouchListener(act, 1));
                        employeeDayLinearLayout.setOnLongClickListener(new CacheItemLongClickListener(act, 0));
                        int appointmentColumns = DayViewBuilder.buildDayAppointments(act, dbHelper, appDatabaseSetup, groupConstIdMap, groupNameMap, absenceOccurrences, dayPeriodList, -2L, employeeDayLinearLayout, instance.get(1), instance.get(2), instance.get(5), instance.get(7), state, separatorAdded);
                        // Without appointment columns, the width is the percent preference applied
                        // to the out-of-service minimum width over scale. With n columns it is n ×
                        // (columnWidth + columnMargin), for example 3 × (80 + 5) = 255 px. The
                        // separator width and twice its side margin are then added.
                        int contentWidth = (int) (((float) sharedPreferences.getInt(act.getString(R.string.shPref_columnWidthPercent), 100)) / 100.0f * (((float) act.getResources().getDimensionPixelSize(R.dimen.oos_date_btn_minWidth)) / scale));
                        if (appointmentColumns > 0) {
                            contentWidth = (columnWidth + columnMargin) * appointmentColumns;
                        }
                        int lineWidth = contentWidth + act.getResources().getDimensionPixelSize(R.dimen.calEmployeeSepVline_width);
                        int totalWidth = act.getResources().getDimensionPixelSize(R.dimen.calSepVline_marginLR) * 2 + lineWidth;
                        LinearLayout.LayoutParams columnLayoutParams = new LinearLayout.LayoutParams(totalWidth, -1);
                        DayViewBuilder.addSeparatorLine(act, employeeDayLinearLayout);
                        handler.post(new SwitchTask(daysContainer, employeeDayLinearLayout, columnLayoutParams, 14));
                    } else {
                        // Listed days get one body column per included employee, each attached
                        // through a posted DispatchTask.
                        int empIndex = 0;
                        while (empIndex < employees.size()) {
                            if (filterEmployeeId == -1 || employeeId == employees.get(empIndex).employeeId) {
                                long columnEmployeeId = employees.get(empIndex).employeeId;
                                int columnYear = instance.get(1);
                                int columnMonth = instance.get(2);
                                int columnDay = instance.get(5);
                                EmployeeDayLinearLayout employeeDayLinearLayout2 = new EmployeeDayLinearLayout(act, columnEmployeeId, columnYear, columnMonth, columnDay, workingDay);
                                employeeDayLinearLayout2.setId(dayIndex + 2200);
                                // Only the column of the employee at list index 0 enters
                                // cachedItems, so each day adds at most one entry. If that
                                // employee is filtered out, the day adds none.
                                if (empIndex == 0) {
                                    DayViewBuilder.cachedItems.add(employeeDayLinearLayout2);
                                }
                                employeeDayLinearLayout2.setBackgroundColor(act.getResources().getColor(R.color.day_container_bgColor));
                                // The last argument is true only for the employee at list index 0.
                                int buildDayAppointments = DayViewBuilder.buildDayAppointments(act, dbHelper, appDatabaseSetup, groupConstIdMap, groupNameMap, absenceOccurrences, dayPeriodList, employees.get(empIndex).employeeId, employeeDayLinearLayout2, instance.get(1), instance.get(2), instance.get(5), instance.get(7), state, empIndex == 0);
                                handler.post(new DispatchTask(14, daysContainer, employeeDayLinearLayout2));
                                // A column with no appointment columns gets the same fixed width
                                // that an empty placeholder column uses.
                                if (buildDayAppointments == 0) {
                                    handler.post(new DispatchTask(15, employeeDayLinearLayout2, new LinearLayout.LayoutParams(((int) (((float) sharedPreferences.getInt(act.getString(R.string.shPref_columnWidthPercent), 100)) / 100.0f * (((float) act.getResources().getDimensionPixelSize(R.dimen.oos_date_btn_minWidth)) / scale))) + act.getResources().getDimensionPixelSize(R.dimen.calEmployeeSepVline_width) + (act.getResources().getDimensionPixelSize(R.dimen.calSepVline_marginLR) * 2), -1)));
                                }
                                // This branch runs only when workingDay is true, so the listeners
                                // are set for every included employee. Each call on dayButton
                                // replaces the listener set in the previous pass.
                                if (workingDay) {
                                    dayButton.setOnClickListener(new DayButtonClickListener(daysHeader, act, daysContainer, dbHelper, appDatabaseSetup, handler, viewDays, employeeId));
                                    dayButton.setOnLongClickListener(new CacheItemLongClickListener(act, 1));
                                    employeeDayLinearLayout2.setOnTouchListener(new EmployeeDayTouchListener(act, 0));
                                    employeeDayLinearLayout2.setOnLongClickListener(new CacheItemLongClickListener(act, 2));
                                }
                            }
                            empIndex++;
                        }
                    }
                    // Calendar.add rolls over month and year ends, so 31 Dec plus one day is 1
                    // Jan.
                    instance.add(5, 1);
                }
                // Every path returns 1, so the result never signals failure.
                return 1;
            }
            return 1;
        }
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onPostExecute(Integer num) {
        // This runs after doInBackground whatever it returned, posting a DelayedTask that carries
        // this task to the handler.
        this.handler.post(new DelayedTask(23, this));
    }
}
