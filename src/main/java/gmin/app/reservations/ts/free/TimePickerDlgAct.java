/*
 * Shows a dialog-style window for choosing a time of day from two rows of buttons, hours and
 * minutes, with a header that displays the current choice. onCreate styles the window, reads from
 * the intent the start time, the allowed hour and minute ranges, the minute step, a saved index
 * and a title, and hooks up the OK button. onStart rebuilds both rows from those values and
 * refreshes the header. onResume then schedules TimePickerHighlighter tasks. The selected hour and
 * minute live in public fields that updateHeader changes, and the click listeners and highlighters
 * are each given this activity.
 */
package gmin.app.reservations.ts.free;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.IndexedButton2;
import app.backup2.TimePickerClickListener2;
import app.backup2.TimePickerHighlighter;

public class TimePickerDlgAct extends Activity {
	
	public final TimePickerDlgAct self = this;
	
	/**
	 * Static, so each onCreate overwrites them from the current theme and every instance shares
	 * the last values read.
	 */
	public static int offTextColor, onTextColor;
	
	/**
	 * Start time as passed in the intent, with -1 meaning none was given; unlike the selected
	 * fields below, updateHeader never changes these.
	 */
	public int initialHour = -1;
	public int initialMinute = -1;
	
	public int selectedHour = -1;
	public int selectedMinute = -1;
	
	/**
	 * Index passed in as the svi extra; while it stays -1, onCreate stops before wiring the title
	 * and the OK button.
	 */
	public int savedIndex = -1;
	
	/**
	 * Bounds of the two button rows, all inclusive, read from the intent in onCreate; minuteStep
	 * must be positive or the minute loop in onStart never ends.
	 */
	public int minuteStep = 5;		// default step
	public int startHour = 0;
	public int endHour = 23;
	public int startMinute = 0;
	public int endMinute = 59;
	
	/**
	 * vmType 0 stores value as the hour, 1 as the minute, and any other value only redraws the
	 * header. The text comes from a Calendar set to the selected hour and minute. For 14:30 in
	 * 12-hour mode AM_PM is PM, so every P in the formatted text is widened to PM, and likewise A
	 * to AM for morning hours.
	 */
	public final void updateHeader(int value, int vmType) {
		if (vmType == 0)
			selectedHour = value;
		else if (vmType == 1)
			selectedMinute = value;
		
		Calendar c = Calendar.getInstance();
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.HOUR_OF_DAY, selectedHour);
		c.set(Calendar.MINUTE, selectedMinute);
		String timeString = "";
		
		if (BackupUtils.is24HourClock(self))
			timeString = BackupUtils.formatTime(self, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		else {
			if (c.get(Calendar.AM_PM) == Calendar.AM)
				timeString = BackupUtils.formatTime(self, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)).replace("A", "AM");
			else
				timeString = BackupUtils.formatTime(self, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)).replace("P", "PM");
		}
		
		TextView txtV = (TextView)self.findViewById(R.id.hdr_time_tv);
		txtV.setText(timeString);
	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// The dialog theme is applied before setContentView so the inflated views use it, and the
		// two item colours are read from that theme.
		AppUtils.applyDialogTheme(self);
		offTextColor = AppUtils.getThemeAttrColor(self, R.attr.timepickerItemOffTextColor);
		onTextColor = AppUtils.getThemeAttrColor(self, R.attr.timepickerItemOnTextColor);
		
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_picker_dlg);
		
		int themeIndex = AppUtils.getThemeIndex(self);
		Window window = getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.gravity = Gravity.CENTER_VERTICAL;		// 48 = gravity top
		// Assigns rather than ORs, so FLAG_DIM_BEHIND replaces every flag the window held.
		windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		
		// The dim strength depends on whether the theme index is below 4 and on the platform
		// level, with the newer level getting a much lighter dim.
		if (themeIndex < 4) {
			if (Build.VERSION.SDK_INT < 36)
				windowParams.dimAmount = 0.63f;
			else
				windowParams.dimAmount = 0.22f;
		} else {
			if (Build.VERSION.SDK_INT < 36)
				windowParams.dimAmount = 0.64f;
			else
				windowParams.dimAmount = 0.28f;
		}
		
		window.setAttributes(windowParams);

        // Each extra replaces its field default only when present: h and m give the start time, mg
        // the minute step, dh and uh the hour range, dm and um the minute range, svi the saved
        // index.
        if (getIntent().hasExtra("h"))
        	initialHour = selectedHour = getIntent().getIntExtra("h", -1);
        if (getIntent().hasExtra("m"))
        	initialMinute = selectedMinute = getIntent().getIntExtra("m", -1);
        if (getIntent().hasExtra("mg"))
        	minuteStep = getIntent().getIntExtra("mg", 5);
        if (getIntent().hasExtra("dh"))
        	startHour = getIntent().getIntExtra("dh", 0);
        if (getIntent().hasExtra("uh"))
        	endHour = getIntent().getIntExtra("uh", 23);
        if (getIntent().hasExtra("dm"))
        	startMinute = getIntent().getIntExtra("dm", 0);
        if (getIntent().hasExtra("um"))
        	endMinute = getIntent().getIntExtra("um", 59);
        if (getIntent().hasExtra("svi"))
			savedIndex = getIntent().getIntExtra("svi", -1);
        
        // no time passed, so nothing to do - return back
        if (selectedHour == -1 || selectedMinute == -1 || savedIndex == -1)
        	return;
        
		// Reached only when hour, minute and saved index were all supplied; otherwise the title
		// and OK button stay unset, though onStart and onResume still run. The tt extra becomes
		// the header title, or the title is cleared.
		if (getIntent().hasExtra("tt"))
			((TextView)self.findViewById(R.id.hdr_text_tv)).setText(getIntent().getStringExtra("tt"));
		else
			((TextView)self.findViewById(R.id.hdr_text_tv)).setText("");
		
		ImageButton okBtn = (ImageButton)self.findViewById(R.id.dlg_ok_btn);
		// Mode 0 marks this listener as the OK handler; onStart uses mode 1 for hour buttons and
		// mode 2 for minute buttons.
		okBtn.setOnClickListener(new TimePickerClickListener2(TimePickerDlgAct.this, 0));
    }
    
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    public final void onResume() {
        super.onResume();

		// onStart has already rebuilt both rows by this point; the two highlighter tasks, with
		// modes 0 and 1, run 300 ms later on this thread's looper.
		final Handler handler1 = new Handler();
		handler1.postDelayed(new TimePickerHighlighter(TimePickerDlgAct.this, 0), 300);
		
		final Handler handler2 = new Handler();
		handler2.postDelayed(new TimePickerHighlighter(TimePickerDlgAct.this, 1), 300);
	}

	@Override
	public final void onStart() {
		super.onStart();
		
		// set header text to selected time (clock format detected)
		updateHeader(selectedHour, 0);
		
		// One LayoutParams object, with the same margin on all four sides, is shared by every
		// button in both rows.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = lp.bottomMargin = self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
		lp.leftMargin = lp.rightMargin = self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);

		// hrs start
		((LinearLayout)self.findViewById(R.id.hr_ll)).removeAllViews();
		
		// empty padding item before the hours
		final IndexedButton2 minTxtHr = new IndexedButton2(self, -1);
		// The blank padding buttons carry index -1 before the real values and 61 after them, and
		// get no click listener; the removeAllViews call above stops a restart from adding a
		// second set.
		minTxtHr.setTextAppearance(R.style.dataForm_labelStyle);
		minTxtHr.setSingleLine();
		minTxtHr.setText("");
		minTxtHr.setBackgroundResource(R.drawable.timepicker_item_off_selector);				
		minTxtHr.setEms(6);
		((LinearLayout)self.findViewById(R.id.hr_ll)).addView(minTxtHr, lp);

		// One button per hour from startHour to endHour inclusive, each indexed by its 0 to 23
		// hour.
		for (int i = startHour; i <= endHour; i++) {
			IndexedButton2 minTxtv = new IndexedButton2(self, i);
			minTxtv.setTextAppearance(R.style.dataForm_labelStyle);
			minTxtv.setSingleLine();
			minTxtv.setTextColor(offTextColor);
			minTxtv.setBackgroundResource(R.drawable.timepicker_item_off_selector);
			minTxtv.setEms(6);
			if (BackupUtils.is24HourClock(self))
				minTxtv.setText("" + i);
			else {
				// In 12-hour mode, hour 0 is labelled "0  am", 12 is labelled "12  pm" and 13 is
				// labelled "1  pm".
				if (i <= 11) minTxtv.setText(i + "  am");
				else if (i == 12) minTxtv.setText(i + "  pm");
				else minTxtv.setText((i - 12) + "  pm");
			}
			minTxtv.setOnClickListener(new TimePickerClickListener2(TimePickerDlgAct.this, 1));
			
			((LinearLayout)self.findViewById(R.id.hr_ll)).addView(minTxtv, lp);
		}

		// empty padding item after the hours
		final IndexedButton2 maxTxtHr = new IndexedButton2(self, 61);
		maxTxtHr.setTextAppearance(R.style.dataForm_labelStyle);
		maxTxtHr.setSingleLine();
		maxTxtHr.setText("");
		maxTxtHr.setBackgroundResource(R.drawable.timepicker_item_off_selector);		
		maxTxtHr.setEms(6);
		((LinearLayout)self.findViewById(R.id.hr_ll)).addView(maxTxtHr, lp);

		// mins start	
		((LinearLayout)self.findViewById(R.id.mins_ll)).removeAllViews();
		
		// empty padding item before the minutes
		final IndexedButton2 minTxtMin = new IndexedButton2(self, -1);
		minTxtMin.setTextAppearance(R.style.dataForm_labelStyle);
		minTxtMin.setSingleLine();
		minTxtMin.setText("");
		minTxtMin.setBackgroundResource(R.drawable.timepicker_item_off_selector);				
		minTxtMin.setEms(6);
		((LinearLayout)self.findViewById(R.id.mins_ll)).addView(minTxtMin, lp);

		// With the defaults of 0 to 59 in steps of 5, this yields twelve buttons, 0 through 55; 59
		// appears only if the step lands on it.
		for (int i = startMinute; i <= endMinute; i += minuteStep) {
			IndexedButton2 minTxtv = new IndexedButton2(self, i);
			minTxtv.setTextAppearance(R.style.dataForm_labelStyle);
			minTxtv.setSingleLine();
			minTxtv.setTextColor(offTextColor);
			minTxtv.setBackgroundResource(R.drawable.timepicker_item_off_selector);
			minTxtv.setEms(6);
			minTxtv.setText("" + (i));
			minTxtv.setOnClickListener(new TimePickerClickListener2(TimePickerDlgAct.this, 2));
			
			((LinearLayout)self.findViewById(R.id.mins_ll)).addView(minTxtv, lp);
		}

		// empty padding item after the minutes
		final IndexedButton2 maxTxtMin = new IndexedButton2(self, 61);
		maxTxtMin.setTextAppearance(R.style.dataForm_labelStyle);
		maxTxtMin.setSingleLine();
		maxTxtMin.setText("");
		maxTxtMin.setBackgroundResource(R.drawable.timepicker_item_off_selector);		
		maxTxtMin.setEms(6);
		((LinearLayout)self.findViewById(R.id.mins_ll)).addView(maxTxtMin, lp);
	}

} // class TimePickerDlgAct
