/*
 * Builds and shows a popup time picker with a column of hour buttons, a column of minute buttons
 * and a header showing the chosen time. showDialog resets the shared state fields and builds both
 * columns from the current range and step. It then hands this object to the click listeners and
 * delayed scrollers, and shows the popup anchored to a view. updateHeader writes a new hour or
 * minute into the same fields and redraws the header from them.
 */
package app.backup2;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import gmin.app.reservations.ts.free.R;

import app.ui.DialogClickListener;

import java.util.Calendar;

public final class TimePickerHelper
{
    /**
     * Theme colours for unselected and selected items, reloaded at the start of every showDialog.
     */
    public  int offTextColor = 0;
    public  int onTextColor = 0;

    /**
     * Starting time, kept apart from hour and minute, which updateHeader changes.
     */
    public  int initialHour = -1;
    public  int initialMinute = -1;

    public  int hour = -1;
    public  int minute = -1;

    /**
     * Range and step of the columns. showDialog resets them to these defaults on each call, and
     * only minuteStep and the hour bounds can be overridden.
     */
    public  int minuteStep = 5;
    public  int minHour = 0;
    public  int maxHour = 23;
    public  int minMinute = 0;
    public  int maxMinute = 59;


    /**
     * Positive request id, or -1; showDialog returns without showing anything while it is -1.
     */
    public  int requestId = -1;


    public final void showDialog( AppCompatActivity activity, int initial_hr, int initial_min,
                                             int minute_step, int hr_min, int hr_max, int request_id,
                                             Handler.Callback callback, TextView anchorView)
    {
        PopupDialog d = new PopupDialog(16, false);
        d.inflate(activity, R.layout.time_picker_dlg);
        View  v = (View)d.contentView;
        PopupWindow window = (PopupWindow)d.popupWindow;

        offTextColor = AppUtils.getThemeAttrColor(activity, R.attr.timepickerItemOffTextColor);
        onTextColor = AppUtils.getThemeAttrColor(activity, R.attr.timepickerItemOnTextColor);

        // Every field is reset first, so values from an earlier call do not carry into this one.
        requestId = -1;

        hour = initial_hr;
        initialHour = initial_hr;
        minute = initial_min;
        initialMinute = initial_min;

        minuteStep = 5;
        minHour = 0;
        maxHour = 23;
        minMinute = 0;
        maxMinute = 59;

        // Only positive arguments replace the defaults: 0 or a negative value keeps step 5, hours
        // 0 to 23 and no request id.
        if (minute_step > 0)
            minuteStep = minute_step;
        if (hr_min > 0)
            minHour = hr_min;
        if (hr_max > 0)
            maxHour = hr_max;
        if (request_id > 0)
            requestId = request_id;

        // Returns before any button is built when no start time or no positive request id was
        // given, so the popup is not shown.
        if (initial_hr == -1 || initial_min == -1 || requestId == -1)
            return;

        TextView  tv = (TextView)v.findViewById(R.id.hdr_text_tv);
        tv.setText("");

        v.findViewById(R.id.dlg_ok_btn).setOnClickListener(
            new DialogClickListener(this, window, callback, 3));

        // Draws the header from the starting time; request 0 just writes hour back to itself.
        updateHeader(activity, v, hour, 0);

        LinearLayout.LayoutParams  p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        p.topMargin = p.bottomMargin = activity.getResources()
                .getDimensionPixelSize(R.dimen.dialog_btn_margin);
        p.leftMargin = p.rightMargin = activity.getResources()
                .getDimensionPixelSize(R.dimen.dialog_btn_margin);

        ((LinearLayout)v.findViewById(R.id.hr_ll)).removeAllViews();

        // Blank buttons with ids -1 and 61 pad the start and end of each column, and they get no
        // click listener.
        TimePickerItemButton  b = new TimePickerItemButton(activity, -1);
        b.setTextAppearance(R.style.dataForm_labelStyle);
        b.setSingleLine();
        b.setText("");
        b.setBackgroundResource(R.drawable.timepicker_item_off_selector);
        b.setEms(6);
        ((LinearLayout)v.findViewById(R.id.hr_ll)).addView(b, p);

        // Adds one button per hour, both bounds included. In 12-hour mode 0 to 11 get am, 12 shows
        // as 12 pm, and later hours subtract 12, so 15 shows as 3 pm and 0 shows as 0 am.
        for (int  i = minHour; i <= maxHour; ++i)
        {
            b = new TimePickerItemButton(activity, i);
            b.setTextAppearance(R.style.dataForm_labelStyle);
            b.setSingleLine();
            b.setTextColor(offTextColor);
            b.setBackgroundResource(R.drawable.timepicker_item_off_selector);
            b.setEms(6);

            if (BackupUtils.is24HourClock(activity))
                b.setText("" + i);
            else if (i <= 11)
                b.setText(i + "  am");
            else if (i == 12)
                b.setText(i + "  pm");
            else
                b.setText((i-12) + "  pm");

            // Hour buttons use mode 0 and minute buttons mode 1, the same codes updateHeader takes
            // as request_id.
            b.setOnClickListener(new TimePickerClickListener(TimePickerHelper.this, v, activity, 0));

            ((LinearLayout)v.findViewById(R.id.hr_ll)).addView(b, p);
        }

        b = new TimePickerItemButton(activity, 61);
        b.setTextAppearance(R.style.dataForm_labelStyle);
        b.setSingleLine();
        b.setText("");
        b.setBackgroundResource(R.drawable.timepicker_item_off_selector);
        b.setEms(6);
        ((LinearLayout)v.findViewById(R.id.hr_ll)).addView(b, p);

        ((LinearLayout)v.findViewById(R.id.mins_ll)).removeAllViews();
        b = new TimePickerItemButton(activity, -1);
        b.setTextAppearance(R.style.dataForm_labelStyle);
        b.setSingleLine();
        b.setText("");
        b.setBackgroundResource(R.drawable.timepicker_item_off_selector);
        b.setEms(6);
        ((LinearLayout)v.findViewById(R.id.mins_ll)).addView(b, p);

        // Minutes run from 0 up to at most 59 in minuteStep steps: step 5 gives 0 to 55 (12
        // buttons), and step 7 gives 0, 7 up to 56.
        for (int  j = minMinute; j <= maxMinute; j = j + minuteStep)
        {
            b = new TimePickerItemButton(activity, j);
            b.setTextAppearance(R.style.dataForm_labelStyle);
            b.setSingleLine();
            b.setTextColor(offTextColor);
            b.setBackgroundResource(R.drawable.timepicker_item_off_selector);
            b.setEms(6);
            b.setText("" + j);

            b.setOnClickListener(new TimePickerClickListener(TimePickerHelper.this, v, activity, 1));

            ((LinearLayout)v.findViewById(R.id.mins_ll)).addView(b, p);
        }

        b = new TimePickerItemButton(activity, 61);
        b.setTextAppearance(R.style.dataForm_labelStyle);
        b.setSingleLine();
        b.setText("");
        b.setBackgroundResource(R.drawable.timepicker_item_off_selector);
        b.setEms(6);
        ((LinearLayout)v.findViewById(R.id.mins_ll)).addView(b, p);

        Handler  h = new Handler();
        // Both scrollers run 300 ms after this call, after show below has been called.
        h.postDelayed(new TimePickerScroller(this, v, activity, 0), 300);

        h = new Handler();
        h.postDelayed(new TimePickerScroller(this, v, activity, 1), 300);

        d.show(activity, anchorView, AppUtils.getThemeIndex(activity));
    } // showDialog(...)

    public final void  updateHeader(Activity activity, View  view, int value, int request_id)
    {
        // request_id 0 updates hour, 1 updates minute, and any other value only redraws.
        if (request_id == 0)

            hour = value;

        else if (request_id == 1)

            minute = value;

        // The calendar keeps today's date and current milliseconds; only seconds, hour and minute
        // are set before formatting.
        Calendar  calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        TextView  tv = (TextView)view.findViewById(R.id.hdr_time_tv);

        // formatTime already writes "AM" or "PM" in 12-hour mode, so the text is shown as it is.
        if (BackupUtils.is24HourClock(activity))
            tv.setText(BackupUtils.formatTime(activity, calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)));
        else if (calendar.get(Calendar.AM_PM) == Calendar.AM)
            tv.setText(BackupUtils.formatTime(activity, calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)));
        else
            tv.setText(BackupUtils.formatTime(activity, calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)));
    } // updateHeader(...)
} // class TimePickerHelper
