/*
 * Builds the per-day, per-employee columns of a calendar view from stored reservations.
 * buildDayAppointments queries one employee's reservations in the OK state for one date and packs
 * them into side-by-side sub-columns so that overlapping ones never share a column. Each one
 * becomes a button placed by its start time and sized by its duration on a grid whose rows are
 * slotSize minutes tall. Each new sub-column first receives grid lines from addGridLines and
 * shaded blocks from addOutOfServiceArea, and button labels may come from buildPersonNames. Every
 * call appends the measured day width to the static columnWidths list, so callers share that
 * static state. highlightSelectedHour turns a touch into a highlighted hour button and stores the
 * touched slot and employee in static fields.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.k0_2;

import app.config.AppDatabaseSetup;
import app.calendar.HourButton;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DayViewBuilder {
    /**
     * Measured day-column widths in pixels, inserted by buildDayAppointments at position
     * columnCount. ArrayList.add(index, value) throws unless columnCount is at most the current
     * size, so the list and the counter must be reset together.
     */
    public final static ArrayList<Integer> columnWidths = new ArrayList<Integer>();

    public final static ArrayList<LinearLayout> cachedItems = new ArrayList<LinearLayout>();

    public final static ArrayList<HoursLayoutHolder> cachedLayouts = new ArrayList<HoursLayoutHolder>();

    /**
     * Next insertion index into columnWidths; each buildDayAppointments call increments it once.
     */
    public static int columnCount=0;
    /**
     * Running suffix for the "dayApptBtn" content descriptions. It is static and is not reset
     * here, so the numbers keep rising across rebuilds.
     */
    public static int buttonIndex=0;

    /**
     * Row id of the day layout that was touched last, written by highlightSelectedHour.
     */
    public static long selectedEmployeeId;
    /**
     * Last touched slot: a holds the day index, b the slot start and c the slot end, all copied
     * from the touched EmployeeDayLinearLayout.
     */
    public static k0_2 selectedSlot;
    // the first day shown by the last load (a = year, b = 0-based month, c = day)
    public static k0_2 startDate;
    public static int spareCounter=0;
    /**
     * Appends a blank view that acts as a vertical divider. It fills the parent's height, takes
     * its width from calEmployeeSepVline_width and has half the appointment button margin on its
     * right side only.
     */
    static public void addSeparatorLine(Activity activity, LinearLayout layout)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.width = activity.getResources().getDimensionPixelSize(R.dimen.calEmployeeSepVline_width);
        params.bottomMargin = 0;
        params.topMargin = 0;
        params.leftMargin = 0;
        params.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin) / 2;
        layout.addView(new View(activity), params);
    }

    /**
     * Responds to a touch at touchY inside dayLayout. It hides the footer info bar, highlights the
     * hour button on the touched row and clears the selected flag on every day layout. It then
     * marks dayLayout as selected and records its slot and row id in the static fields.
     */
    static public void highlightSelectedHour(Activity activity, EmployeeDayLinearLayout dayLayout, float touchY)
    {
        FooterTimerController.hideFooterInfobar(activity);

        SharedPreferences sh_Pref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        float scaleDivider = sh_Pref.getFloat(activity.getString(R.string.shPref_scaleDivider), 1.0f);

        LinearLayout hours = (LinearLayout)activity.findViewById(R.id.hours);
        // Row height shrunk by the user zoom divider; a 60px minimum height with a divider of 1.5
        // gives 40px rows.
        int hoursBtnHeight = (int)(activity.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minHeight) / scaleDivider);
        int selectedBtnIdx;
        boolean showGridLines = sh_Pref.getBoolean(activity.getString(R.string.shPref_showGridLines), true);
        // Without grid lines the touch maps to the row it falls in (floor). With grid lines, half
        // a row is added first, so the touch rounds to the nearest row boundary. For 40px rows and
        // touchY 70, floor gives 1 and rounding gives (70+20)/40 = 2.
        if (showGridLines == false)
            selectedBtnIdx = (int)(touchY/hoursBtnHeight);
        else
        {
            selectedBtnIdx = (int)(touchY + hoursBtnHeight/2);
            selectedBtnIdx /= hoursBtnHeight;
        }
        // The index is compared with child positions in the hours layout. Only the HourButton at
        // exactly that position gets the pressed look, bold text and a 0.942 text scale; every
        // other HourButton is reset to the normal look.
        for (int i=0; i < hours.getChildCount(); i++)
        {
            if (hours.getChildAt(i) instanceof HourButton) {
                if (i != selectedBtnIdx) {
                    ((HourButton) hours.getChildAt(i)).setBackgroundResource(R.drawable.day_hour_selector);
                    ((HourButton) hours.getChildAt(i)).setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalHourBtnTextColor));
                    ((HourButton) hours.getChildAt(i)).highlighted = false;
                    ((HourButton) hours.getChildAt(i)).setTypeface(null, Typeface.NORMAL);
                    ((HourButton) hours.getChildAt(i)).setTextScaleX(1.0f);
                }
                else
                {
                    ((HourButton) hours.getChildAt(i)).setBackgroundResource(R.drawable.day_selected_hour_selector);
                    ((HourButton) hours.getChildAt(i)).setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalHourBtnPressedTextColor));
                    ((HourButton) hours.getChildAt(i)).highlighted = true;
                    ((HourButton) hours.getChildAt(i)).setTypeface(null, Typeface.BOLD);
                    ((HourButton) hours.getChildAt(i)).setTextScaleX(0.942f);
                }
            }
        }

        RelativeLayout daysHeader = (RelativeLayout)activity.findViewById(R.id.days_header);
        daysHeader.setPadding(
                 activity.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin)
                ,0
                ,0
                ,0);

        LinearLayout cal = (LinearLayout)activity.findViewById(R.id.days_container);
        // Selection is exclusive: every day layout in days_container is cleared before the touched
        // one is marked at the end.
        for (int i=0; i < cal.getChildCount(); i++)
        {
            if (cal.getChildAt(i) instanceof EmployeeDayLinearLayout) {
                ((EmployeeDayLinearLayout) cal.getChildAt(i)).selected = false;
            }
        }

        // A new object is stored instead of changing the old one, so any reference to the previous
        // selectedSlot keeps its old values.
        k0_2 selectedSlot = new k0_2(0);
        selectedSlot.a = dayLayout.dayIndex;
        selectedSlot.b = dayLayout.slotStart;
        selectedSlot.c = dayLayout.slotEnd;
        DayViewBuilder.selectedSlot = selectedSlot;
        dayLayout.selected = true;
        selectedEmployeeId = dayLayout.rowId;
    }

    /**
     * Draws thin horizontal lines across a sub-column, one every few rows depending on slotSize,
     * unless the grid-line preference is off. employeesCount is used as the number of rows. If
     * columnWidth is 0 or less, the line width stays MATCH_PARENT; otherwise the line spans
     * columnWidth plus sepWidth.
     */
    static public void addGridLines(Activity activity, SharedPreferences sh_Pref, RelativeLayout subColumn
            ,int columnWidth, int slotSize, int employeesCount, int sepWidth)
    {
        boolean showGridLines = sh_Pref.getBoolean(activity.getString(R.string.shPref_showGridLines), true);
        if (showGridLines == false)
            return;

        float scaleDivider = sh_Pref.getFloat(activity.getString(R.string.shPref_scaleDivider), 1.0f);
        int hoursBtnHeight = (int)(activity.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minHeight) / scaleDivider);

        int sizeIdx = 1; // default: a line on every row
        // Rows between lines per slot size: 30 gives 2, 20 gives 3, 15 gives 4, and 10 or 5 give
        // 6. With 30-minute rows, 2 rows place a line at every hour.
        switch(slotSize){
            case 30:{sizeIdx = 2; break;}
            case 20:{sizeIdx = 3; break;}
            case 15:{sizeIdx = 4; break;}
            case 10:
            case 5:{sizeIdx = 6; break;}
        }
        int slot=sizeIdx;//number of rows from one grid line to the next
        int slotCounter = 1;//rows left until the next grid line
        // Row 0 always gets a line, and after each line the counter restarts at slot. Trace with
        // slot 2: at j=0 the counter drops to 0, so a line is drawn and the counter resets to 2;
        // at j=1 it is 1, so the row is skipped; at j=2 it is 0 again and a line is drawn.
        for (int j=0; j < employeesCount; j++)
        {
            slotCounter--;
            if (j > 0 && slotCounter > 0)
                continue;

            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each line sits on the top edge of row j and is one thin border width tall.
            parms.topMargin = hoursBtnHeight * j;
            parms.height = activity.getResources().getDimensionPixelSize(R.dimen.thinFrame_border_width_1);
            if (columnWidth > 0)
                parms.width = columnWidth+sepWidth;

            TextView tv = new TextView(activity);
            tv.setPadding(0, 0, 0, 0);
            tv.setClickable(false);
            tv.setBackgroundColor(AppUtils.getThemeAttrColor(activity, R.attr.day_vLineSeparator_color));
            tv.setAlpha(0.75f); /* lower value means more transparent */

            subColumn.addView(tv, parms);

            slotCounter=slot;
        }
    }

    /**
     * Builds one day column for one employee. It returns the number of sub-columns used, or 0 when
     * no reservation row matched. The layout is emptied first, so calling it again on the same
     * layout rebuilds it, and each call also appends one width to columnWidths. An employeeId of
     * -2 skips the service-hours lookup and keeps the default hours.
     */
    static public int buildDayAppointments(Activity activity, DbHelper dbHelper, AppDatabaseSetup prefs
            , HashMap apptStatus2BgResourceMap, HashMap reservGroup2TitleMap, ArrayList autoAbsenceResultList
            , ArrayList oosList, long employeeId
            , EmployeeDayLinearLayout dayLinearLayout
            , int selectedYear, int selectedMonth, int zeroBasedDay, int dayOfWeek
            , int employeesCount, boolean dayEnabled)
    {
        int i=0; // number of appointments of the day
        float scaleDivider = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getFloat(activity.getString(R.string.shPref_scaleDivider), 1.0f);
        SharedPreferences sh_Pref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

        int hBtnMargin = activity.getResources().getDimensionPixelSize(R.dimen.calView_reserv_btn_marginLeft); // horizontal margin
        int rmdIcon_size;
        String lbl="";
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT); //width, height
        RelativeLayout subColumn;
        HashMap<Integer, RelativeLayout> subColumns=new HashMap<Integer, RelativeLayout>();
        HashMap<Integer, Integer> subColumnEnds=new HashMap<Integer, Integer>();
        dayLinearLayout.removeAllViews();
        int hoursBtnHeight = (int)(activity.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minHeight) / scaleDivider);
        // Day height is the row height times employeesCount, which acts as the row count here; for
        // example, 40px rows times 24 rows gives 960px.
        int dayHeight = hoursBtnHeight * employeesCount;

        dayLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dayHeight));//week day column

        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        separatorParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        separatorParams.width = activity.getResources().getDimensionPixelSize(R.dimen.calEmployeeSepVline_width);
        separatorParams.bottomMargin = 0;
        separatorParams.topMargin = 0;
        separatorParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin) / 2;
        separatorParams.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin) / 2;

        View separator = new View(activity);
        // Separator colour depends on the theme and on dayEnabled. Themes with an index below 4
        // use the theme attribute colour for enabled days and the fixed employee colour for
        // disabled days; the other themes swap the two.
        if (AppUtils.getThemeIndex(activity) < 4)
        {
            if (true == dayEnabled)
                separator.setBackgroundColor(AppUtils.getThemeAttrColor(activity, R.attr.day_vLineSeparator_color));
            else
                separator.setBackgroundColor(activity.getResources().getColor(R.color.employee_vLineSeparator_Color));
        }
        else
        {
            if (true == dayEnabled)
                separator.setBackgroundColor(activity.getResources().getColor(R.color.employee_vLineSeparator_Color));
            else
                separator.setBackgroundColor(AppUtils.getThemeAttrColor(activity, R.attr.day_vLineSeparator_color));
        }
        dayLinearLayout.addView(separator, separatorParams);
        // Sub-column width is (minimum button width − 2 × button margin) / divider, scaled by the
        // column-width percent preference. For example, a 120px minimum, a 4px margin, a divider
        // of 1.0 and 150 percent give 112 × 1.5 = 168px.
        float vColumn_minWidth = (float)(activity.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minWidth)-(activity.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin)*2)) / scaleDivider; // calculate minimum width of a virtual column for each employee
        int vColumn_width = (int)(vColumn_minWidth*((float)sh_Pref.getInt(activity.getString(R.string.shPref_columnWidthPercent), 100) / 100.00f));//adjust/stretch width according to setting
        int slotSize = 30;//default
        // If the config value is missing or not a number, slotSize stays at 30.
        try {slotSize = Integer.parseInt(prefs.readConfigValue(activity.getString(R.string.app_cfg_param_time_slot_size)));}
        catch(Exception excp){}

        int calViewHourFrom;
        // The first displayed hour is read from BackupUtils.count while holding the lock on
        // BackupUtils.class. Because it is multiplied by 60 below, it is treated as an hour of the
        // day.
        synchronized(BackupUtils.class)
        {
            calViewHourFrom = BackupUtils.count;
        }

        // Service hours default to 10:00–16:00 when no matching row is found.
        int activeHoursFromHour=10, activeHoursFromMins=0, activeHoursToHour=16, activeHoursToMins=0;
        boolean isOOSfute = false;//initially is out of service
        ContentValues row;

        // Only the first oosList row that matches both the employee and the weekday is used.
        // isOOSfute becomes true when that row's day-enabled column is 1, and its from/to hours
        // and minutes replace the defaults.
        if (employeeId != -2)
        {
            int j = 0;
            for (j = 0; j < oosList.size(); j++)
            {
                row = (ContentValues) oosList.get(j);
                if (employeeId != row.getAsLong(activity.getString(R.string.tc_dp_employee_id)).longValue())
                    continue;
                if (dayOfWeek != row.getAsInteger(activity.getString(R.string.tc_dp_calendar_day)).intValue())
                    continue;
                isOOSfute = (row.getAsInteger(activity.getString(R.string.tc_dp_day_enabled)) == 1 ? true : false);

                activeHoursFromHour = row.getAsInteger(activity.getString(R.string.tc_dp_from_hour24));
                activeHoursFromMins = row.getAsInteger(activity.getString(R.string.tc_dp_from_mins));
                activeHoursToHour = row.getAsInteger(activity.getString(R.string.tc_dp_to_hour24));
                activeHoursToMins = row.getAsInteger(activity.getString(R.string.tc_dp_to_mins));
                break;
            }
        }

        // An absence on this date forces isOOSfute to false, which makes addOutOfServiceArea shade
        // the whole column.
        if (true == AppUtils.containsAbsenceOnDay(activity, autoAbsenceResultList, employeeId, selectedYear, selectedMonth, zeroBasedDay))
        {
            isOOSfute = false;
        }
        String selection_query = activity.getString(R.string.tc_rsv_emp_id) + " = ? " + " AND " +
                activity.getString(R.string.tc_rsv_state) + " = ? " + " AND " +
                activity.getString(R.string.tc_rsv_year) + " = ? " + " AND " +
                activity.getString(R.string.tc_rsv_month) + " = ? " + " AND " +
                activity.getString(R.string.tc_rsv_day) + " = ?";
        // The sub-column packing below depends on rows arriving in ascending start order; among
        // rows with equal starts, the longest comes first.
        String order_By = activity.getString(R.string.tc_rsv_hour) + " ASC, " + activity.getString(R.string.tc_rsv_minute) + " ASC, " + activity.getString(R.string.tc_rsv_duration) + " DESC";
        String[] selection_args = new String[]{String.valueOf(employeeId), String.valueOf(activity.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK)), String.valueOf(selectedYear), String.valueOf(selectedMonth), String.valueOf(zeroBasedDay)};
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        PlainButton btnReservation;

        Cursor cursor = db.query(activity.getString(R.string.db_tbl_reservation)
                , new String[]{BaseColumns._ID
                        ,activity.getString(R.string.tc_rsv_emp_id)
                        ,activity.getString(R.string.tc_rsv_hour)
                        ,activity.getString(R.string.tc_rsv_minute)
                        ,activity.getString(R.string.tc_rsv_end_hour)
                        ,activity.getString(R.string.tc_rsv_end_minute)
                        ,activity.getString(R.string.tc_rsv_grp_id)
                        ,activity.getString(R.string.tc_rsv_duration)
                        ,activity.getString(R.string.tc_rsv_title)
                        ,activity.getString(R.string.tc_rsv_reminder_mode)
                        ,activity.getString(R.string.tc_rsv_sms_reminder_mode)
                        ,activity.getString(R.string.tc_rsv_persons_list)
                        ,activity.getString(R.string.tc_rsv_vehicle_id)}
                , selection_query
                , selection_args, null, null, order_By, null);
        // The finally block closes the cursor even when building a button throws.
        try {
        if (cursor != null && cursor.moveToFirst())
        {
            long dbId=0, groupId=0;
            int rmdMode=-1, smsRmdMode=-1;
            int dbMinutes=0, dbEndMinutes=0;
            int dbHour=0, dbEndHour=0, tmp=0, duration=0;
            float slotHeightCount, temp;
            i = 0;
            do
            {
                // i counts the rows processed; it decides both the width adjustment and the return
                // value at the end.
                i++;
                RelativeLayout.LayoutParams btnlineLayoutParams;
                dbId = cursor.getLong(0);
                dbHour = CommonUtils.getColumnInt(activity, R.string.tc_rsv_hour, cursor);
                dbMinutes = CommonUtils.getColumnInt(activity, R.string.tc_rsv_minute, cursor);
                dbEndHour = CommonUtils.getColumnInt(activity, R.string.tc_rsv_end_hour, cursor);
                dbEndMinutes = CommonUtils.getColumnInt(activity, R.string.tc_rsv_end_minute, cursor);
                // Duration is recomputed from the start and end times rather than read from the
                // duration column.
                duration = BackupUtils.getMinutesBetween(dbHour, dbMinutes, dbEndHour, dbEndMinutes);
                groupId = cursor.getLong(cursor.getColumnIndex(activity.getString(R.string.tc_rsv_grp_id)));
                rmdMode = CommonUtils.getColumnInt(activity, R.string.tc_rsv_reminder_mode, cursor);
                smsRmdMode = CommonUtils.getColumnInt(activity, R.string.tc_rsv_sms_reminder_mode, cursor);
                btnReservation = new PlainButton(activity);//day&employee-based appointment layout

                // The button's fields hold the row data: stopMillis the row id, index the start
                // minute, startMillis the group id and count the duration in minutes.
                btnReservation.stopMillis = dbId;
                btnReservation.index = dbMinutes;
                btnReservation.startMillis = groupId;//the reservation's group id
                btnReservation.count = duration;
                btnReservation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//remove all drawables
                btnReservation.setTextAppearance(R.style.dataForm_labelStyle);
                btnReservation.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor));
                btnReservation.setContentDescription(activity.getString(R.string.appointment_ok));
                btnReservation.setGravity(Gravity.CENTER);
                btnReservation.setOnClickListener(new Ml21ClickListener(activity, 0));
                btnReservation.setOnLongClickListener(new CacheItemLongClickListener(activity, 3));

                // Both the background and the default label come from maps keyed by group id.
                // bgResourceId is unboxed from an Integer, so a group id missing from the status
                // map would throw here.
                int bgResourceId = (Integer)apptStatus2BgResourceMap.get(groupId);
                lbl = (String) reservGroup2TitleMap.get(groupId);

                // The vehicle registration number is looked up for every row, whatever the label
                // setting.
                String vehicleHiddenLbl = BackupUtils.getVehicleRegistrationNo(cursor.getLong(cursor.getColumnIndex(activity.getString(R.string.tc_rsv_vehicle_id))), activity, dbHelper);

                // Choosing the label depends on the setting. The title setting tries the row
                // title, then person names, then the group title. The name setting tries person
                // names, then the group title. The vehicle setting uses the registration number
                // when it is non-empty and otherwise keeps the group title. Any other setting
                // keeps the group title, and a null result becomes an empty string.
                int labelSetting = Integer.parseInt(prefs.readConfigValue(activity.getString(R.string.app_cfg_param_use_as_label)));
                if (labelSetting == activity.getResources().getInteger(R.integer.OPT_LABEL_USE_TITLE))
                {
                    lbl = cursor.getString(cursor.getColumnIndex(activity.getString(R.string.tc_rsv_title)));
                    if (lbl.length() == 0) {
                        lbl = buildPersonNames(activity, dbHelper, cursor.getString(cursor.getColumnIndex(activity.getString(R.string.tc_rsv_persons_list))));
                    }
                    if (lbl.length() == 0)
                        lbl = (String) reservGroup2TitleMap.get(groupId);
                }
                else if (labelSetting == activity.getResources().getInteger(R.integer.OPT_LABEL_USE_NAME))
                {
                    lbl = buildPersonNames(activity, dbHelper, cursor.getString(cursor.getColumnIndex(activity.getString(R.string.tc_rsv_persons_list))));
                    if (lbl.length() == 0)
                        lbl = (String) reservGroup2TitleMap.get(groupId);
                }
                else if (labelSetting == activity.getResources().getInteger(R.integer.OPT_LABEL_USE_VEHICLE))
                {
                    if (vehicleHiddenLbl.isEmpty() == false)
                        lbl = vehicleHiddenLbl;
                }
                if (lbl == null)
                    lbl = "";

                btnReservation.setBackgroundResource(bgResourceId);

                // Replaces the content description set above with a tag that is unique for each
                // built button.
                btnReservation.setContentDescription("dayApptBtn" + buttonIndex);
                buttonIndex++;

                // Height in rows is duration / slotSize; 45 minutes at 30-minute slots gives 1.5.
                // With a 60px minimum height and a divider of 1.0, the button is 90px minus the
                // bottom margin.
                slotHeightCount = (float)duration / (float)slotSize;

                temp = (float)activity.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minHeight) * slotHeightCount;
                temp /= scaleDivider;
                tmp = (int)temp - activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom);//desired height

                btnlineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                btnlineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                int apptStartMinutes = dbHour * 60 + dbMinutes;
                btnReservation.setEllipsize(TextUtils.TruncateAt.END);
                // Buttons of one row or less show a single line. Longer ones allow as many lines
                // as whole rows; for example, 90 minutes at 30 allows 3 lines.
                if (slotHeightCount <=1.0f)
                    btnReservation.setSingleLine();
                else btnReservation.setMaxLines((int)slotHeightCount);

                int calViewMinutesFromZero = calViewHourFrom * 60;
                for (int minute = calViewMinutesFromZero; minute < apptStartMinutes; minute += slotSize){}

                //find first compatible container (sub-column)
                int apptEndMinutes = apptStartMinutes + duration;

                int subColIndex=0;
                // Greedy packing: the first sub-column whose last end is at or before this start
                // is reused. If none qualifies, subColIndex ends up equal to the count, which is
                // the next free key. For example, 9:00–10:00 goes to 0 (end 600); 9:30–10:00
                // starts at 570, which is before 600, so it goes to 1; 10:00–10:30 starts at 600
                // and returns to 0.
                for (subColIndex=0; subColIndex < subColumns.size(); subColIndex++)
                {
                    if (subColumnEnds.get(subColIndex).intValue() <= apptStartMinutes)
                        break;
                }
                // Either fetches the chosen sub-column or creates it. A new one receives grid
                // lines and shading first, so the buttons added later are drawn over them, and its
                // recorded end starts at 0. Keys stay contiguous from 0 because a new key always
                // equals the current count.
                for (int j=0; j < subColumns.size() || j==0; j++)
                {
                    if (subColumns.containsKey(subColIndex) == true)
                    {
                        subColumn = subColumns.get(subColIndex);
                        break;
                    }
                    else
                    {
                        subColumn = new RelativeLayout(activity);
                        subColumn.setContentDescription("daySubCol" + subColIndex);

                        subColumn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dayHeight));//dayHeight already uses scaling
                        // BackupUtils.getState() is passed as the row count for the grid lines,
                        // and hBtnMargin is passed as the extra line width.
                        addGridLines(activity, sh_Pref, subColumn, vColumn_width, slotSize, BackupUtils.getState(), hBtnMargin);

                        addOutOfServiceArea(activity, subColumn, isOOSfute, activeHoursFromHour, activeHoursFromMins, activeHoursToHour, activeHoursToMins, calViewHourFrom, slotSize, (int)(activity.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minHeight) / scaleDivider), employeesCount, scaleDivider);

                        subColumns.put(new Integer(subColIndex), subColumn);//add the new sub column to the list
                        subColumnEnds.put(new Integer(subColIndex), new Integer(0));
                        subColumn = subColumns.get(subColIndex);
                        break;
                    }

                }
                subColumn = subColumns.get(subColIndex);

                // Top offset is the bottom margin plus the row height times the number of rows
                // from the view start. For example, with a view from 8:00 (480), a start at 9:30
                // (570), 30-minute slots and 40px rows, 3 rows give 120px plus the margin.
                btnlineLayoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom) + (int)((float)hoursBtnHeight * (((float)apptStartMinutes * 1.0f - (float)calViewMinutesFromZero) / (float)slotSize));
                btnlineLayoutParams.leftMargin = hBtnMargin;
                btnlineLayoutParams.width = vColumn_width;
                btnlineLayoutParams.height = tmp;//desired
                // Text size is first divided by the zoom divider.
                btnReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(btnReservation.getTextSize()/scaleDivider));
                // Buttons shorter than one row get a text size based on their own height: for tmp
                // 28px and 0.5 rows, 28 × (1 − 0.2) = 22.4px.
                if (slotHeightCount < 1.0f)
                {
                    float fSize = (float)tmp;
                    btnReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize*(1.0f-(0.4f*slotHeightCount)));
                }

                int paddingTopBtnAdjust=0;
                int padding_left = activity.getResources().getDimensionPixelSize(R.dimen.calView_hour_btn_paddingRight);
                int padding_right = activity.getResources().getDimensionPixelSize(R.dimen.calView_hour_btn_paddingRight);
                // Short buttons also get a negative top padding of (1 − rows) × 0.2 × height. For
                // 0.5 rows and 28px, 2.8 truncates to 2, which becomes −2px and pulls the text up.
                if (slotHeightCount < 1.0f)
                    paddingTopBtnAdjust = (int)((1.0f - slotHeightCount) * 0.2f * (float)tmp);

                paddingTopBtnAdjust *= -1;

                // Either reminder type widens the left padding by the scaled icon size plus the
                // base padding, so the label starts to the right of the icons placed at the
                // button's left.
                if (rmdMode > -1 || smsRmdMode > -1)
                {
                    padding_left = (int)(activity.getResources().getDimensionPixelSize(R.dimen.rmdIcon_size) / scaleDivider + activity.getResources().getDimensionPixelSize(R.dimen.calView_hour_btn_paddingLeft));
                }
                btnReservation.setPadding(padding_left
                        ,paddingTopBtnAdjust
                        ,padding_right
                        ,0);

                btnReservation.setText(lbl);
                subColumn.addView(btnReservation, btnlineLayoutParams);

                // Records this button's end, so a later row that starts at or after it can share
                // the sub-column.
                subColumnEnds.put(subColIndex, new Integer(apptEndMinutes));

                // The bell icon shares the button's top offset. When the divider is above 1, it
                // moves up by 1.1 × divider bottom margins and right by one more margin, and its
                // left offset and width are then divided by the divider.
                if (rmdMode > -1)
                {
                    rmdIcon_size = activity.getResources().getDimensionPixelSize(R.dimen.rmdIcon_size);

                    RelativeLayout.LayoutParams rmdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rmdLayoutParams.topMargin = btnlineLayoutParams.topMargin;
                    if (scaleDivider > 1.0f)
                        rmdLayoutParams.topMargin -= (int)((float)activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom) * (scaleDivider * 1.1f));
                    rmdLayoutParams.leftMargin = btnlineLayoutParams.leftMargin + activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom);
                    if (scaleDivider > 1.0f)
                        rmdLayoutParams.leftMargin += activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom);
                    rmdIcon_size = (int)(rmdIcon_size / scaleDivider);
                    rmdLayoutParams.leftMargin = (int)(rmdLayoutParams.leftMargin / scaleDivider);
                    rmdLayoutParams.width = rmdIcon_size;

                    ImageView imgMyBell = new ImageView(activity);
                    imgMyBell.setImageResource(R.drawable.bell);

                    subColumn.addView(imgMyBell, rmdLayoutParams);
                }
                // The SMS icon sits lower by a scaled offset and further right, at 1.4 × the
                // button's left margin plus one margin. It gets the same zoom corrections as the
                // bell, with its own icon size.
                if (smsRmdMode > -1)
                {
                    RelativeLayout.LayoutParams rmdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    rmdLayoutParams.topMargin = btnlineLayoutParams.topMargin + ((int)(activity.getResources().getDimensionPixelSize(R.dimen.smsrmdIcon_topMarginOffset) / scaleDivider));
                    if (scaleDivider > 1.0f)
                        rmdLayoutParams.topMargin -= (int)((float)activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom) * (scaleDivider * 1.1f));
                    rmdLayoutParams.leftMargin = (int)(btnlineLayoutParams.leftMargin * 1.4d + activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom));

                    if (scaleDivider > 1.0f)
                        rmdLayoutParams.leftMargin += activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom);
                    rmdIcon_size = activity.getResources().getDimensionPixelSize(R.dimen.smsrmdIcon_size);
                    rmdLayoutParams.leftMargin = (int)(rmdLayoutParams.leftMargin / scaleDivider);
                    rmdLayoutParams.width = (int)(rmdIcon_size / scaleDivider);

                    ImageView imgMyBell = new ImageView(activity);
                    imgMyBell.setImageResource(R.drawable.auto_sms_gray);

                    subColumn.addView(imgMyBell, rmdLayoutParams);
                }
            } while (cursor.moveToNext());

            // Sub-columns are attached left to right in key order, 0 to n−1, after every row has
            // been placed.
            for (int k = 0; k < subColumns.size(); k++)
            {
                if (subColumns.get(k) != null)
                {
                    dayLinearLayout.addView((View) subColumns.get(k), params);
                }
            }
        }
        } finally {
            if (cursor != null) cursor.close();
        }

        if (subColumns.size() == 0)//every day needs at least 1 column
        {
            // With no rows, the single sub-column uses the out-of-service minimum width, scaled
            // and stretched like the appointment width, and its grid lines keep MATCH_PARENT width
            // because of the −1.
            float oosBtnMinWidth_forStretch = (float)activity.getResources().getDimensionPixelSize(R.dimen.oos_date_btn_minWidth);

            oosBtnMinWidth_forStretch /= scaleDivider;

            int columnWidth_oos = (int)(oosBtnMinWidth_forStretch*((float)sh_Pref.getInt(activity.getString(R.string.shPref_columnWidthPercent), 100) / 100.00f));//adjust/stretch width according to setting

            subColumn = new RelativeLayout(activity);
            subColumn.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth_oos, dayHeight));
            subColumns.put(new Integer(0), subColumn);

            addGridLines(activity, sh_Pref, subColumn, -1, slotSize, BackupUtils.getState(), hBtnMargin);//-1: no fixed width
            addOutOfServiceArea(activity, subColumn, isOOSfute, activeHoursFromHour, activeHoursFromMins, activeHoursToHour, activeHoursToMins, calViewHourFrom, slotSize, (int)(activity.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minHeight) / scaleDivider), employeesCount, scaleDivider);
            dayLinearLayout.addView((View)subColumns.get(0));
        }

        //add an invisible button to manage the day layout's height
        Button buffer = new Button(activity);
        buffer.setId(9999);
        buffer.setBackgroundColor(Color.TRANSPARENT);
        buffer.setText("");
        RelativeLayout.LayoutParams bufferLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dayHeight);
        bufferLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // The buffer always goes into sub-column 0, which exists by now in both the appointment
        // case and the empty case.
        subColumn = subColumns.get(0);
        subColumn.addView(buffer, bufferLayoutParams);
        //fix sub-columns size
        boolean hasAppointment;
        // Width pass for sub-columns that hold an appointment. Every child that is not a
        // PlainButton, TextView or ImageView, meaning the plain shading views, is widened to the
        // column width plus one margin, or plus two margins in the last sub-column. Grid lines and
        // the buffer are TextViews (Button extends TextView), so they keep their widths.
        for (int j=0; j < subColumns.size(); j++)
        {
            hasAppointment = false;
            for (int p=0; p < subColumns.get(j).getChildCount(); p++)
            {
                if (subColumns.get(j).getChildAt(p) instanceof PlainButton)
                {
                    for (int k=0; k < subColumns.get(j).getChildCount(); k++)
                    {
                        if ((subColumns.get(j).getChildAt(k) instanceof PlainButton)
                                || (subColumns.get(j).getChildAt(k) instanceof TextView)
                                || (subColumns.get(j).getChildAt(k) instanceof ImageView)
                        )
                        {
                            continue;
                        }

                        if (j == (subColumns.size()-1))
                        {
                            subColumns.get(j).getChildAt(k).getLayoutParams().width = vColumn_width + 2 * hBtnMargin;
                        }
                        else
                        {
                            subColumns.get(j).getChildAt(k).getLayoutParams().width = vColumn_width + hBtnMargin;
                        }
                    }
                    hasAppointment = true;
                    break;
                }
            }
            if (hasAppointment)
                continue;

            if (subColumns.get(0).getChildCount() == 0)//1st sub-column, no children
            {
                if (isOOSfute)
                {
                    subColumns.get(0).getChildAt(0).getLayoutParams().width = vColumn_width + hBtnMargin;
                }
                else
                {
                    subColumns.get(0).getChildAt(0).getLayoutParams().width = vColumn_width + 2*hBtnMargin;
                }
            }

            // For a sub-column without an appointment, the first two children of sub-column 0 are
            // widened to the column width plus two margins. In the empty-day case these are
            // whichever views were added first: grid lines when enabled, otherwise the shading
            // views.
            if (subColumns.get(0).getChildCount() > 0)
            {
                subColumns.get(0).getChildAt(0).getLayoutParams().width = vColumn_width + 2*hBtnMargin;
            }
            if (subColumns.get(0).getChildCount() > 1)
            {
                subColumns.get(0).getChildAt(1).getLayoutParams().width = vColumn_width + 2*hBtnMargin;
            }
        }

        //calculate final row-layout width
        int w = 0;
        // Measuring with UNSPECIFIED specs makes the width follow the content instead of the
        // layout's current size.
        dayLinearLayout.measure(View.MeasureSpec.makeMeasureSpec(dayLinearLayout.getWidth(), View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(dayLinearLayout.getHeight(), View.MeasureSpec.UNSPECIFIED));
        w = dayLinearLayout.getMeasuredWidth();
        // Empty days get two button margins added to the measured width; days with appointments
        // lose one.
        if (i == 0)
        {
            w = w + activity.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin)*2;
        }
        else
        {
            w -= activity.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin);
        }
        // Stores the width at columnCount and advances it, so day widths line up with the order of
        // the calls.
        columnWidths.add(columnCount++, w);

        if (i == 0)return 0;
        return subColumns.size();
    }

    /**
     * Shades the hours outside service in one sub-column, using views in the theme's
     * out-of-service colour. A top block covers the rows from the view start to the service start,
     * or the whole column when isOOSfute is false. A bottom block is added only when isOOSfute is
     * true and service ends before the view end.
     */
    static public void addOutOfServiceArea(Activity activity, RelativeLayout subColumn, boolean isOOSfute, int activeHoursFromHour, int activeHoursFromMins, int activeHoursToHour, int activeHoursToMins, int calViewHourFrom, int slotSize, int hoursBtnHeight, int employeesCount, float scaleDivider)
    {
        SharedPreferences sh_Pref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        float oosBtnMinWidth_forStretch = (float)activity.getResources().getDimensionPixelSize(R.dimen.oos_date_btn_minWidth);
        int oosSlotContainerHeight;
        int FutureActiveInMins=0, oosMinBtnBeginHeight=0, columnWidth_oos=0;

        oosBtnMinWidth_forStretch = (int)(oosBtnMinWidth_forStretch / scaleDivider);
        // Block width is the out-of-service minimum width divided by the divider (truncated), then
        // stretched by the column-width percent.
        columnWidth_oos = (int)(oosBtnMinWidth_forStretch*((float)sh_Pref.getInt(activity.getString(R.string.shPref_columnWidthPercent), 100) / 100.00f));//adjust/stretch width according to setting

        int oos_color = AppUtils.getThemeAttrColor(activity, R.attr.calDay_oosArea_color);
        RelativeLayout.LayoutParams oosBtnParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams oosFutureSuffixBtnParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        oosFutureSuffixBtnParms.width = columnWidth_oos;
        oosBtnParms.width = columnWidth_oos;

        //out of service 'block' at the beginning(top) of the current day
        FutureActiveInMins = activeHoursFromHour*60 + activeHoursFromMins;
        oosSlotContainerHeight = 0;
        // Counts slots from the view start up to the service start, rounding up: 8:00 to 10:00 at
        // 30-minute slots gives 4. A service start at or before the view start gives 0, so the top
        // block is still added but with zero height.
        for (int minutes=(calViewHourFrom*60); minutes < FutureActiveInMins; minutes += slotSize)
        {
            oosSlotContainerHeight++;
        }

        oosMinBtnBeginHeight = 0;
        oosBtnParms.topMargin = 0;
        oosBtnParms.height = oosMinBtnBeginHeight;
        if (oosSlotContainerHeight > 0)
        {
            oosMinBtnBeginHeight = oosSlotContainerHeight * hoursBtnHeight;
            // With 4 slots and 40px rows, this is 160px minus the bottom margin, which lines the
            // block up with the appointment buttons.
            oosMinBtnBeginHeight -= activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom);//fit with the apppontment buttons
            oosBtnParms.height = oosMinBtnBeginHeight;
        }

        if (isOOSfute == false) // --> OOS
        {
            // With isOOSfute false, the top block spans employeesCount rows from the top and so
            // covers the whole day.
            oosBtnParms.height = employeesCount*hoursBtnHeight - oosBtnParms.topMargin; /*the 'end' out of service button is not displayed*/
        }

        View oosFirstBtn = new View(activity);//begin
        oosFirstBtn.setBackgroundColor(oos_color);
        oosFirstBtn.setPadding(0, 0, 0, 0);
        subColumn.addView(oosFirstBtn, oosBtnParms);

        // The view end in minutes is taken as calViewHourFrom plus employeesCount hours.
        int oosFutureActiveInMins = (calViewHourFrom + employeesCount)*60;
        FutureActiveInMins = activeHoursToHour * 60 + activeHoursToMins;
        if (isOOSfute == true && FutureActiveInMins < oosFutureActiveInMins)
        {
            oosSlotContainerHeight= 0;
            for (int minutes=(calViewHourFrom*60); minutes < FutureActiveInMins; minutes += slotSize)
            {
                oosSlotContainerHeight++;
            }
            // The bottom block starts after the slots up to the service end plus two bottom
            // margins and runs to the bottom of the column, with its height clamped at 0. For a
            // view from 8:00, an end at 16:00, 30-minute slots and 40px rows, that is 16 × 40 =
            // 640px plus two margins.
            oosFutureSuffixBtnParms.topMargin = oosSlotContainerHeight*hoursBtnHeight + (2*activity.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom));
            oosFutureSuffixBtnParms.bottomMargin = 0;
            oosFutureSuffixBtnParms.height = (employeesCount*hoursBtnHeight) - oosFutureSuffixBtnParms.topMargin;
            if (oosFutureSuffixBtnParms.height < 0)oosFutureSuffixBtnParms.height = 0;
        }


        // Same condition as above, so the end block is added only when its parameters have just
        // been filled in.
        if (isOOSfute == true && FutureActiveInMins < oosFutureActiveInMins)
        {
            View oosEndBtn = new View(activity);//end
            oosEndBtn.setBackgroundColor(oos_color);
            oosEndBtn.setPadding(0, 0, 0, 0);
            subColumn.addView(oosEndBtn, oosFutureSuffixBtnParms);
        }
    }

    /**
     * Turns a stored list of user ids into "surname name" entries joined by ", ". Ids with no user
     * row are skipped. An empty surname or first name drops that part along with the space between
     * them. The result is an empty string when the list parses to no ids or none are found.
     */
    static public String buildPersonNames(Activity activity, DbHelper prefs, String personsListStr)
    {
        ArrayList<Long> persons = BackupUtils.parseIdList(personsListStr);
        String names="";
        if (persons.size() > 0)
        {
            ContentValues row;
            for(Long userId : persons)
            {
                row = AppUtils.getUserNameValues(userId, activity, prefs);
                if (row == null)continue;

                // The separator goes in before each found user except the first, so skipped ids
                // leave no stray commas.
                if (names.length() > 0)
                {
                    names += ", ";
                }
                if (row.getAsString(activity.getString(R.string.tc_user_surname)).length() > 0)
                {
                    names += row.getAsString(activity.getString(R.string.tc_user_surname));
                    if (row.getAsString(activity.getString(R.string.tc_user_name)).length() > 0)
                    {
                        names += " ";
                    }
                }

                if (row.getAsString(activity.getString(R.string.tc_user_name)).length() > 0)
                {
                    names += row.getAsString(activity.getString(R.string.tc_user_name));
                }
            }
        }

        return names;
    }
}
