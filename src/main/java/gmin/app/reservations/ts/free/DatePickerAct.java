/*
 * Shows a month grid in a dimmed dialog and lets the user pick a day. onCreate reads an optional
 * preselected date from the intent and the enabled-weekday list from configuration, then points
 * displayedCalendar at that date and hooks the arrows and go_today_btn to DatePickerClickListener.
 * onStart calls renderMonth, which rebuilds the whole table from displayedCalendar. shiftMonth
 * moves displayedCalendar by one month and re-renders, and isDayEnabled decides how each day cell
 * is styled. Each day is an IndexedButton3 that carries its own year, month and day, with its own
 * DatePickerClickListener.
 */
package gmin.app.reservations.ts.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DatePickerClickListener;
import app.backup2.IndexedButton3;
import app.config.AppDatabaseSetup;

import java.util.Calendar;

public class DatePickerAct extends Activity {
	
	public final DatePickerAct activity = this;
	/**
	 * Static, so the value is shared by every instance. onCreate overwrites both colors from the
	 * current theme before the first render, and renderMonth uses them only for the weekday header
	 * labels; day cells take their colors from theme attributes.
	 */
	public static int dayTextColor = Color.WHITE; // normal day textfield
	public static int sundayTextColor = 0xFFFF5555; // red
	
	/**
	 * The month on display, starting at the construction time. renderMonth reads only its year and
	 * month, shiftMonth moves it, and onCreate may set it to the preselected date.
	 */
	public final Calendar displayedCalendar;
	/**
	 * Comma-separated weekday numbers with Monday as 1 and Sunday as 7, in the scheme isDayEnabled
	 * expects. onCreate replaces it with the stored configuration value.
	 */
	public String showDays = "1,2,3,4,5,6,7"; // enable all days by default
	public int selectedYear;
	public int selectedMonth;
	/**
	 * Together with selectedYear and selectedMonth, which are 0 until set, this names the day
	 * drawn with the marker. A value of -1 matches no calendar date, so no cell is marked unless
	 * onCreate reads a date from the intent.
	 */
	public int selectedDay = -1;
	
	public long eventId = -1;
	
	public DatePickerAct() { 
		super();
		new Handler();
		
		displayedCalendar = Calendar.getInstance();
	}	

	/**
	 * Static handler for both arrows: the view with id date_arr_left steps back one month and any
	 * other view steps forward. The step is first tried on a copy, so a month outside the years
	 * 1970 to 2100 is refused without touching displayedCalendar. For example, going left from
	 * January 1970 gives December 1969, and the method returns without updating the header or
	 * re-rendering.
	 */
	public static void shiftMonth(DatePickerAct act, View v) {
		
		int numb1 = (v.getId() == R.id.date_arr_left) ? -1 : 1;
		Calendar calendarMirror = Calendar.getInstance();
		calendarMirror.setTimeInMillis(act.displayedCalendar.getTimeInMillis());
		calendarMirror.add(Calendar.MONTH, numb1);
		if (calendarMirror.get(Calendar.YEAR) >= 1970 && calendarMirror.get(Calendar.YEAR) <= 2100) {
			act.displayedCalendar.add(Calendar.MONTH, numb1);
			((TextView) act.findViewById(R.id.top_center_tv)).setText(BackupUtils.getMonthAbbrev(act.displayedCalendar) + " " + act.displayedCalendar.get(Calendar.YEAR));
		} else {
			return;
		}
		act.renderMonth();
	}
	
	/**
	 * Appends one row holding a single IndexedButton3 with no text and no listener. row is
	 * renderMonth's emptyRowOffset, which is the month's week-row count minus one. A value of 4 (a
	 * five-week month) gets a full-height cell, other values below 6 get a half-height cell, and 6
	 * or more adds nothing.
	 */
	public final void addEmptyRow(int row, TableLayout viewTable, TableLayout.LayoutParams trParam, TableRow.LayoutParams btnParamW, TableRow.LayoutParams btnParamN, int margin_lr) {
		if (row >= 6) {
			return;
		}
		TableRow r = new TableRow(getApplicationContext());
		r.setPadding(margin_lr, margin_lr, margin_lr, margin_lr);
		IndexedButton3 v = new IndexedButton3(getApplicationContext(),1,1,1);
		v.setTextAppearance(R.style.dataForm_labelStyle);
		// An alpha byte of 00 makes the color fully transparent, whatever the RGB part is.
		v.setBackgroundColor(0x00112233);
		v.setPadding(0, 0, 0, 0);
		if (row == 4) {
			r.addView(v, btnParamW);
		} else {
			r.addView(v, btnParamN);
		}
		
		viewTable.addView(r, trParam);
	}
	
	/**
	 * Clears the table, then adds a weekday header starting on Monday, a filler row, the week rows
	 * of displayedCalendar's month and a second filler. Cells before the 1st are blank
	 * placeholders, and the last row ends on the month's last day, so it can have fewer than seven
	 * cells.
	 */
	public final void renderMonth() {
		
		int btn_mrg_lr = getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_margins);
		// The horizontal cell margin is 1.6 times the dimension, truncated; for example, a 5 px
		// margin gives 8 px on each side.
		int btn_mrg_top = (int)(btn_mrg_lr * 1.6F);
		TableLayout.LayoutParams trParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		trParams.setMargins(0, 0, 0, 0);
		
		TableRow.LayoutParams btnParamW = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		btnParamW.setMargins(btn_mrg_top, 0, btn_mrg_top, 0);
		btnParamW.height = getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_height);
		btnParamW.width = getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_width);
		
		// half-height cells for the filler row
		TableRow.LayoutParams btnParamN = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		btnParamN.setMargins(btn_mrg_top, 0, btn_mrg_top, 0);
		btnParamN.height = (int)(getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_height) * 0.5F);
		btnParamN.width = getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_width);
		
		TableLayout viewTable = (TableLayout) findViewById(R.id.month_days_table);
		int mrg_lr = getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
		viewTable.setPadding(mrg_lr, mrg_lr, mrg_lr, mrg_lr);
		// renderMonth runs on every onStart and after each month shift, so without this the old
		// rows would stay above the new ones.
		viewTable.removeAllViews();
		TableRow row = null;
		Calendar calendar = Calendar.getInstance();
		int currentDayMonthNum = calendar.get(Calendar.MONTH);
		int currentDayYearNum = calendar.get(Calendar.YEAR);
		int weekday2;
		final Activity act = activity;
		IndexedButton3 v;
		int currentDayDayNum = calendar.get(Calendar.DAY_OF_MONTH);
		// Today's month, year and day were captured above. From here this Calendar moves to the
		// 1st of the displayed month, so those reads must stay before this line.
		calendar.set(Calendar.YEAR, displayedCalendar.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, displayedCalendar.get(Calendar.MONTH));
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 1);
	    // 1=Sunday... 7=Saturday
	    weekday2 = calendar.get(Calendar.DAY_OF_WEEK);
	    
	    // add day labels row, starting with Monday
	    row = new TableRow(getApplicationContext());
	    // Moves to the Monday of the 1st's week, so the seven labels below run from Monday to
	    // Sunday. Only the weekday is used here, not the date.
	    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
	    TextView vt;
	    for (int d=0;d < 7;d++) {
	    	vt = new TextView(getApplicationContext());
		    vt.setTextAppearance(R.style.dataForm_labelStyle);
		    // Labels get the descriptions dy0 to dy6 in display order, with Monday as dy0.
		    vt.setContentDescription("dy"+d);
		    
		    vt.setPadding(0, 0, 0, 0);
		    if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
		        vt.setTextColor(sundayTextColor);
		    } else {
		        vt.setTextColor(dayTextColor);
		    }
		    vt.setGravity(Gravity.CENTER);
		    switch(calendar.get(Calendar.DAY_OF_WEEK)) {
		        case 1: vt.setText(act.getString(R.string.text_weekday_Sun));break;
		        case 2: vt.setText(act.getString(R.string.text_weekday_Mon));break;
		        case 3: vt.setText(act.getString(R.string.text_weekday_Tue));break;
		        case 4: vt.setText(act.getString(R.string.text_weekday_Wed));break;
		        case 5: vt.setText(act.getString(R.string.text_weekday_Thu));break;
		        case 6: vt.setText(act.getString(R.string.text_weekday_Fri));break;
		        case 7: vt.setText(act.getString(R.string.text_weekday_Sat));break;
		    }           
		    calendar.add(Calendar.DATE, 1);
			row.addView(vt, btnParamW);
	    }
		viewTable.addView(row, trParams);
		
		// days of month
	    calendar = Calendar.getInstance();
	    calendar.set(Calendar.YEAR, displayedCalendar.get(Calendar.YEAR));
	    calendar.set(Calendar.MONTH, displayedCalendar.get(Calendar.MONTH));
	    calendar.set(Calendar.DATE, 1);
	    calendar.set(Calendar.HOUR_OF_DAY, 1);
	    // This equals weekday2 and marks the point where the look-ahead walk reaches the 1st.
	    int firstDayNum = calendar.get(Calendar.DAY_OF_WEEK);
	    // search for previous monday
	    while(true) {
	        // Steps back from the 1st to the Monday on or before it, at most six days, so the
	        // first column of the grid is always Monday.
	        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
	            break;
	        }            
	        calendar.add(Calendar.DATE, -1);
	    }
	    // Counts completed weeks while walking the month and ends at the week-row count minus one.
	    // Example: a 28-day February starting on a Monday is walked for i from 0 to 27 and is
	    // incremented at i = 7, 14 and 21, so it ends at 3 for four rows.
	    int emptyRowOffset=0;
	    // look ahead and count the week rows of the month
	    int nextStepN = 1;
	    int oldMonth;
	    // 52 is only an upper bound. A month spans at most six rows (42 days), so the month-change
	    // break always ends the loop first.
	    for (int i=0;i < 52;i++) {
    		// nextStepN drops to 0 on the 1st and stays there. A change of month can end the walk
    		// only after that, so the days of the previous month before the 1st do not stop it.
    		if (calendar.get(Calendar.DAY_OF_WEEK) == firstDayNum) {
    			nextStepN = 0;
    		}
    		if (i % 7 == 0 && i > 0) {
    			emptyRowOffset++;
    		}
	    	oldMonth = calendar.get(Calendar.MONTH);
    		calendar.add(Calendar.DATE, 1); 
	    	if (nextStepN == 0 && calendar.get(Calendar.MONTH) != oldMonth) {
	    		break;
	    	}
	    }
	    // The count is at most 5 for any month, so this filler is always added above the day rows.
	    if (emptyRowOffset < 6) {
	    	addEmptyRow(emptyRowOffset, viewTable, trParams, btnParamW, btnParamN, btn_mrg_lr);
	    }
	    // render days now, cells before the 1st day of the month stay empty
	    calendar.set(Calendar.YEAR, displayedCalendar.get(Calendar.YEAR));
	    // The look-ahead left calendar in the following month. Year, month and date are set back
	    // here so the render pass starts again from the 1st.
	    calendar.set(Calendar.MONTH, displayedCalendar.get(Calendar.MONTH));
	    calendar.set(Calendar.DATE, 1);
	    calendar.set(Calendar.HOUR_OF_DAY, 1);
	    // search for previous monday
	    while (true) {
	        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
	            break;
	        }            
	        calendar.add(Calendar.DATE, -1);
	    }
	    // Reset so that cells before the 1st render blank until the weekday of the 1st (weekday2)
	    // is reached.
	    nextStepN = 1;
        for (int i=0;i < 52;i++) {
        	if (calendar.get(Calendar.DAY_OF_WEEK) == weekday2) {
        		nextStepN = 0;
        	}
        	// Every seventh cell closes the current row and opens a new one. At i = 0 the variable
        	// still holds the header row, which was already added, hence the i > 0 check.
        	if (i % 7 == 0) {
            	if (i > 0) {
            		viewTable.addView(row, trParams);
            	}
            	// start a new week row
        		row = new TableRow(getApplicationContext());
        		row.setPadding(btn_mrg_lr, btn_mrg_lr, btn_mrg_lr, btn_mrg_lr);
        	}
	        // Every cell, blank or not, carries the date it stands for, including the leading days
	        // of the previous month.
	        v = new IndexedButton3(getApplicationContext(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		    v.setTextAppearance(R.style.dataForm_labelStyle);
		    v.setPadding(0, 0, 0, 0);
	        if (nextStepN == 0) {
			    v.setTextColor(Color.WHITE);
		        // The match uses only the date fields, so the hour set earlier does not affect it.
		        boolean isToday = (calendar.get(Calendar.YEAR) == currentDayYearNum && calendar.get(Calendar.MONTH) == currentDayMonthNum && calendar.get(Calendar.DATE) == currentDayDayNum);
		        // day selected by the caller
		        boolean isSelectedDay = (calendar.get(Calendar.YEAR) == selectedYear && calendar.get(Calendar.MONTH) == selectedMonth && calendar.get(Calendar.DATE) == selectedDay);
		        // calendar weekday numbering
		        if(isDayEnabled(calendar.get(Calendar.DAY_OF_WEEK))) {
		        	if (!isToday) {
				        // enabled day, not today
		        		v.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerDay_drawable));
		        		v.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.textWhiteColor));
		        	} else {
				        // highlighted today
		        		v.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerToday_drawable));
		        		v.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.datePickerTDtextColor));
		        		v.setTypeface(null, Typeface.BOLD);
		        	}
		        } else {
		        	if (!isToday) {
				        // disabled day
		        		v.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerDisabledDay_drawable));
		        		v.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.textWhiteColor));
		        	} else {
				        // highlighted today
		        		v.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerDisabledToday_drawable));
		        		v.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.datePickerTDtextColor));
		        		v.setTypeface(null, Typeface.BOLD);
		        	}
		        }
		        // Applied after the base style, so the red bold text overrides it. Today keeps its
		        // own background, and any other day gets the enabled or disabled marker.
		        if (isSelectedDay) {
			        // red bold text and marker background for selected day
			        v.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.textRedColor2));
			        v.setTypeface(null, Typeface.BOLD);
			        if (!isToday) {
				        if(isDayEnabled(calendar.get(Calendar.DAY_OF_WEEK))) {
				        	v.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerMarker1_drawable));
				        } else {
				        	v.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerDisabledMarker1_drawable));
				        }
			        }
		        }
		        
		        // day click listener
		        DatePickerClickListener dpcl = new DatePickerClickListener(this, 3);	    	
		        // Only real days of the month get a listener. Mode 3 sets it apart from the modes
		        // 0, 1 and 2 used by the arrows and go_today_btn in onCreate.
		        v.setOnClickListener(dpcl);
	        } else {
	        	//empty day
			    v.setBackgroundColor(0x00112233);
	        }
		    v.setGravity(Gravity.CENTER);
		    if (nextStepN == 0) {
		    	// Blank placeholders keep their date but show no text.
		    	v.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
		    }
			row.addView(v, btnParamW);
	    	oldMonth = calendar.get(Calendar.MONTH);
    		calendar.add(Calendar.DATE, 1); 
	    	// Stops right after the month's last day, so no cells from the next month are created.
	    	if (nextStepN == 0 && calendar.get(Calendar.MONTH) != oldMonth) {
	    		break;
	    	}
	    }
	    // The loop never adds the last, possibly partial, week row itself, so it is added here.
	    viewTable.addView(row, trParams);
	    if (emptyRowOffset < 6) {
	    	addEmptyRow(emptyRowOffset, viewTable, trParams, btnParamW, btnParamN, btn_mrg_lr);
	    }
	    viewTable.refreshDrawableState();
	}
	
	/**
	 * Converts a Calendar weekday (1 for Sunday to 7 for Saturday) to the showDays scheme and then
	 * looks for it in the list. Example: Sunday 1 becomes 8 and then 7, and Monday 2 becomes 1;
	 * with showDays "1,2,3,4,5", Saturday (6) and Sunday (7) both return false. An empty list
	 * disables every day, and an entry that is not an integer makes parseInt throw
	 * NumberFormatException.
	 */
	public final boolean isDayEnabled(int calWkDay) {
		
		if(showDays.length() == 0) {
			return false;
		}
        boolean out = false;
        String[] sd = showDays.split(",");
        for(String d : sd) {
            // Monday counts as 1, Sunday as 7
        	if (calWkDay == 1) {
        		// Only the first pass can rewrite the value; later passes see 8 and keep it, so
        		// the comparison stays the same.
        		calWkDay = 8;
        	}
            if(Integer.parseInt(d) == (calWkDay-1)) {
            	out = true;           	
                break;
            }
        }
        return out;
    }
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppUtils.applyDialogTheme(activity);
		// Set before setContentView and before onStart runs renderMonth, which reads them.
		DatePickerAct.dayTextColor = AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor);
		DatePickerAct.sundayTextColor = AppUtils.getThemeAttrColor(activity, R.attr.textRedColor);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_picker_act);
		
		int currentAppTheme = AppUtils.getThemeIndex(activity);
		
	    final Window window = activity.getWindow();
	    final WindowManager.LayoutParams layoutParams = window.getAttributes();
	    // Centers the dialog vertically and replaces all window flags with FLAG_DIM_BEHIND. For
	    // theme indices below 4 the dim amount is 0.63 below SDK 36 and 0.22 from SDK 36 on; for
	    // other themes it is 0.64 and 0.28.
	    layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Darken behind the dialog
	    layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Dim amount (0.0 - 1.0)
        if (currentAppTheme < 4) {
	        if (Build.VERSION.SDK_INT < 36) {
	        	layoutParams.dimAmount = 0.63F;
	        } else {
	        	layoutParams.dimAmount = 0.22F;
	        }
        } else {
	        if (Build.VERSION.SDK_INT < 36) {
	        	layoutParams.dimAmount = 0.64F;
	        } else {
	        	layoutParams.dimAmount = 0.28F;
	        }
        }
	    window.setAttributes(layoutParams);
	    
		// With no svi extra, or with svi equal to -1, onCreate ends here. In that case no date is
		// preselected, showDays keeps its all-days default, and neither the header text nor the
		// arrow and go_today_btn listeners are set up.
		if (!getIntent().hasExtra("svi")) {
			return;
		}
		if (getIntent().getIntExtra("svi", -1) == -1) {
			return;
		}

		Intent myIntent = getIntent();
		selectedYear = myIntent.getIntExtra("y", -1);
		selectedMonth = myIntent.getIntExtra("m", -1);
		selectedDay = myIntent.getIntExtra("d", -1);
		eventId = myIntent.getLongExtra("eid", -1);
		// The date is applied only when y, m and d are all present. m is used directly as a
		// Calendar month index, so 0 means January.
		if (selectedYear != -1 && selectedMonth != -1 && selectedDay != -1) {
			displayedCalendar.set(Calendar.SECOND, 0);
			displayedCalendar.set(Calendar.MINUTE, 0);
			displayedCalendar.set(Calendar.HOUR_OF_DAY, 1);
			displayedCalendar.set(Calendar.YEAR, selectedYear);
			displayedCalendar.set(Calendar.MONTH, selectedMonth);
			displayedCalendar.set(Calendar.DATE, selectedDay);
		}
					
	    showDays = AppDatabaseSetup.getConfigValue(activity, activity.getString(R.string.app_cfg_param_show_days));

	    ((TextView) findViewById(R.id.top_center_tv)).setText(BackupUtils.getMonthAbbrev(this.displayedCalendar) + " " + this.displayedCalendar.get(Calendar.YEAR));
	    findViewById(R.id.date_arr_left).setOnClickListener(new DatePickerClickListener(this, 0));
	    findViewById(R.id.date_arr_right).setOnClickListener(new DatePickerClickListener(this, 1));
		findViewById(R.id.go_today_btn).setOnClickListener(new DatePickerClickListener(this, 2));
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		// Runs on every start after onCreate has applied any preselected date, so the grid always
		// shows displayedCalendar's current month.
		renderMonth();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
}
