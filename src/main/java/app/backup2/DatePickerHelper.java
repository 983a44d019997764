/*
 * Builds and shows a Monday-first month grid inside a popup, and separately measures views for a
 * constraint layout solver. showDatePicker records the given date and options, loads the
 * enabled-weekday list, wires the arrow and today buttons, then calls buildMonth. buildMonth fills
 * month_days_table with a weekday header, filler rows and one button per day. handlePopupClick
 * moves the shared calendar by one month and rebuilds the same table, and isDayEnabled picks each
 * day's drawable from the weekDays string. measure casts weekDays to ConstraintLayout, so it needs
 * an instance from the two-layout constructor; isExactSize is its static helper.
 */
package app.backup2;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.R;

import java.util.Calendar;

/**
 * A month-grid date picker shown in a PopupWindow. The pick goes to the callback as a DimensionSet
 * (owner, picked year/month/day, then the date it was opened with in firstOption, secondOption and
 * thirdOption, so the receiver can tell whether the date changed). The two-layout constructor instead
 * stores layouts in calendar and weekDays for measure(), which then reads the int fields as paddings
 * and parent measure specs.
 */
public final class DatePickerHelper {

    /**
     * The date drawn as selected, compared field by field with each cell in buildMonth; the month
     * is zero-based because it is matched against Calendar.MONTH. measure instead uses
     * selectedYear plus selectedMonth as vertical padding and selectedDay as horizontal padding.
     */
    public int selectedYear, selectedMonth, selectedDay;
    // holds a Calendar for the date picker, or a ConstraintLayout when used as a measurer
    public final Object calendar;
    // holds the enabled week days string for the date picker, or a ConstraintLayout when used as a measurer
    public Object weekDays;
    /**
     * Stays -1 until showDatePicker stores the caller's id here and in owner.
     */
    public int mode;
    // set by showDatePicker: the id passed as mode, and the date the picker was opened with
    public int owner;
    /**
     * Copies of the year, month and day passed to showDatePicker; month navigation in this class
     * leaves them unchanged.
     */
    public int firstOption, secondOption, thirdOption;
    
    /**
     * Sunday header labels use sundayTextColor and the other six use normalTextColor. measure
     * passes normalTextColor as the parent width spec and sundayTextColor as the parent height
     * spec to ViewGroup.getChildMeasureSpec.
     */
    public int normalTextColor;
    public int sundayTextColor;

    /**
     * Starts at the current time with all seven weekdays enabled, so a buildMonth run before
     * showDatePicker treats every day as enabled.
     */
    public DatePickerHelper() {
        calendar = Calendar.getInstance();
        weekDays = "1,2,3,4,5,6,7";
        mode = -1;
        normalTextColor = 0xFFFFFFFF; // Default White
        sundayTextColor = 0xFFFF5555; // Default Red
    }
    
    /**
     * Moves the calendar one month back when v is date_arr_left and one month forward for any
     * other view, then refreshes the title and rebuilds the grid. Because the move is tried on a
     * copy first, a step leaving the years 1970 to 2100 changes nothing: from January 1970 the
     * left arrow would reach December 1969 and is ignored.
     */
    public static void handlePopupClick(DatePickerHelper datePicker, Activity activity, View monthView, PopupWindow dialog, Handler.Callback callback, View v) {
        final Calendar calendar = (Calendar) datePicker.calendar;
        // Determines whether to subtract (-1) or add (+1) one month
        int delta = (v.getId() == R.id.date_arr_left) ? -1 : 1;
        
        // Use a temp calendar to check limits safely before applying
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTimeInMillis(calendar.getTimeInMillis());
        tempCal.add(Calendar.MONTH, delta);

        // Check bounds (1970 to 2100) using the temp calendar
        if (tempCal.get(Calendar.YEAR) >= 1970 && tempCal.get(Calendar.YEAR) <= 2100) {
        	// Apply to actual calendar
        	calendar.add(Calendar.MONTH, delta);
			
            ((TextView)monthView.findViewById(R.id.top_center_tv)).setText(BackupUtils.getMonthAbbrev(calendar) + " " + calendar.get(Calendar.YEAR));
            // buildMonth uses only the year and month of calendar, so the clamping done by
            // Calendar.add is harmless here: 31 January plus one month becomes the last day of
            // February.
            datePicker.buildMonth(activity, monthView, dialog, callback); // update days
        }
    }
    
    /**
     * buildMonth calls this once before and once after the day rows. Each call adds a filler row
     * holding a single blank IndexedButton3 built with 1, 1, 1.
     */
    public static void addWeekRow(Activity act, int week, TableLayout tableLayout, TableLayout.LayoutParams trp, TableRow.LayoutParams indBtnPrms, TableRow.LayoutParams indBtnPrms2, int btn_margin){
    	// A grid with 6 or more week rows gets no filler.
    	if (week < 6) {
			final TableRow tableRow2 = new TableRow(act);
			tableRow2.setPadding(btn_margin, btn_margin, btn_margin, btn_margin);
			final IndexedButton3 butDay2 = new IndexedButton3(act, 1, 1, 1);
			butDay2.setTextAppearance(R.style.dataForm_labelStyle);
			butDay2.setBackgroundColor(0x112233);
			butDay2.setPadding(0, 0, 0, 0);
			
			// A 4-week month gets two full-height fillers and a 5-week month two half-height ones,
			// which adds two button heights and one button height respectively toward the height
			// of a 6-week grid.
			if (week == 4) {
				tableRow2.addView(butDay2, indBtnPrms);
			} else {
				tableRow2.addView(butDay2, indBtnPrms2);
			}
			tableLayout.addView(tableRow2, trp);
		}
    }
    
	/**
	 * Rebuilds month_days_table for the year and month held in calendar: a Monday-to-Sunday
	 * header, an optional filler row, one row per week of day buttons, then a second optional
	 * filler. Cells before the 1st stay blank and unclickable. Days of the month get drawables for
	 * enabled or disabled weekdays, for today and for the selection, plus a click listener.
	 */
	public void buildMonth(Activity act, View dateLinearLayout, PopupWindow dialog, Handler.Callback click_listener) {
    	final int btn_margin = act.getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_margins);
    	// Horizontal cell margin, 1.6 times the panel margin; a 10 px margin gives (int) 16.0 =
    	// 16.
    	int btn_margin2 = (int) (btn_margin * 1.6f);
    	
    	// TableLayout
    	//------------
		final TableLayout.LayoutParams trp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT); // row params
		trp.setMargins(0,  0,  0, 0);
		
		// individual button
		final TableRow.LayoutParams indBtnPrms = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		indBtnPrms.setMargins(btn_margin2,  0,  btn_margin2, 0);
		indBtnPrms.height =  act.getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_height);
		indBtnPrms.width  =  act.getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_width);
		
		final TableRow.LayoutParams indBtnPrms2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT); // individual button
		indBtnPrms2.setMargins(btn_margin2, 0, btn_margin2, 0);
		// Half the normal button height, used only by filler rows of 5-week months.
		indBtnPrms2.height = (int) (act.getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_height) * 0.5f);
		indBtnPrms2.width = act.getResources().getDimensionPixelSize(R.dimen.monthView_panel_btn_width);
		
		final TableLayout tableLayout = (TableLayout)dateLinearLayout.findViewById(R.id.month_days_table);
		int btn_margin1 = act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
		tableLayout.setPadding(btn_margin1, btn_margin1, btn_margin1, btn_margin1); 	    	
		// Needed because handlePopupClick calls this again on the same table.
		tableLayout.removeAllViews();
				
		final Calendar calendar = (Calendar) this.calendar;
		// current first supplies today's year, month and day for the today check, then is moved to
		// the shown month and reused for the header and the day cells.
		final Calendar current = Calendar.getInstance();
		int currYear = current.get(Calendar.YEAR);
		int currMonth = current.get(Calendar.MONTH);
		int currDay = current.get(Calendar.DAY_OF_MONTH);
		
		current.set(Calendar.YEAR,  calendar.get(Calendar.YEAR));
		current.set(Calendar.MONTH,  calendar.get(Calendar.MONTH));
		current.set(Calendar.DAY_OF_MONTH, 1);
		current.set(Calendar.HOUR_OF_DAY, 1);
		// Weekday of the 1st of the shown month. The day loop starts on the Monday of that week,
		// so the first cell with this weekday is the 1st, and that cell turns definedDates on.
		int firstDay = current.get(Calendar.DAY_OF_WEEK);
		 
		ViewGroup tableRow = new TableRow(act); // active row
		// init day of week container
		// !!!! ALWAYS USE Mon-Sun !!!!
		current.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // !!! always set Monday as first
		boolean definedDates = false;
		for (int i=0; i < 7; i++){ // weekdays row
			final TextView butDay = new TextView(act); //  dayOfWeek
			butDay.setTextAppearance(R.style.dataForm_labelStyle);
			butDay.setContentDescription("dy" + i); // day of week
			butDay.setPadding(0,  0, 0, 0);
			
			// Sunday is found from the calendar rather than the loop index, so only the seventh
			// label gets sundayTextColor.
			if (current.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				butDay.setTextColor(sundayTextColor);
			} else {
				butDay.setTextColor(normalTextColor);
			}
			
			butDay.setGravity(Gravity.CENTER);
		
			switch (current.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				butDay.setText(act.getString(R.string.text_weekday_Sun));
				break;
			case Calendar.MONDAY:
				butDay.setText(act.getString(R.string.text_weekday_Mon));
				break;
			case Calendar.TUESDAY:
				butDay.setText(act.getString(R.string.text_weekday_Tue));
				break;
			case Calendar.WEDNESDAY:
				butDay.setText(act.getString(R.string.text_weekday_Wed));
				break;
			case Calendar.THURSDAY:
				butDay.setText(act.getString(R.string.text_weekday_Thu));
				break;
			case Calendar.FRIDAY:
				butDay.setText(act.getString(R.string.text_weekday_Fri));
				break;
			case Calendar.SATURDAY:
				butDay.setText(act.getString(R.string.text_weekday_Sat));
				break;
			default:
				break;	          				 
			}
			// Stepping one day per label makes the seven labels run Monday through Sunday.
			current.add(Calendar.DATE, 1); // next day of week
			tableRow.addView(butDay, indBtnPrms);
		}
		tableLayout.addView(tableRow, trp);
		
		// get number of weeks
		final Calendar tmp = Calendar.getInstance();
		// tmp repeats the day walk below without building views, only to count week rows before
		// the top filler is added.
		tmp.set(Calendar.YEAR,  calendar.get(Calendar.YEAR));
		tmp.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		tmp.set(Calendar.DAY_OF_MONTH, 1); // FIRST day of the month
		tmp.set(Calendar.HOUR_OF_DAY, 1);
		int firstDay2 = tmp.get(Calendar.DAY_OF_WEEK);
		
		// Walks back from the 1st to the Monday of its week; when the 1st is a Monday no step is
		// taken.
		while (tmp.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){ // go back to Monday of the week of the first day of the month
			tmp.add(Calendar.DATE, -1);
		}
		
		int weeks = 1;
		// 52 only bounds the walk; every month breaks out after at most 42 steps, since six weeks
		// hold 42 cells.
		final int weekInMont = 52;
		definedDates = false;
		int dayOfMonth;
		// Example: a 31-day month whose 1st is a Wednesday. The walk starts two days earlier,
		// becomes defined at i = 2, and reaches the 31st at i = 32; stepping past it changes the
		// month, so the loop breaks. weeks rose at i = 7, 14, 21 and 28, giving 5. A 28-day
		// February starting on Monday gives 4, and a 31-day month starting on Sunday, with i
		// running from 6 to 36, gives 6.
		for (int i=0; i < weekInMont; i++){
			if (tmp.get(Calendar.DAY_OF_WEEK) == firstDay2)
				definedDates = true;
			
			if(i % 7 == 0 && i > 0){
				weeks ++; //save number of week rows
			}
			
			// dayOfMonth holds the Calendar.MONTH value from before the step, so the check below
			// sees the step from the last day into the next month.
			dayOfMonth = tmp.get(Calendar.MONTH);
			tmp.add(Calendar.DATE, 1); // increment day for the loop
		
			if (definedDates && tmp.get(Calendar.MONTH) != dayOfMonth)
				break; // stop once the days of the month have started and the next day belongs to another month
		}
		
		// add top spacer row when the month has fewer than 6 weeks
		addWeekRow(act, weeks, tableLayout, trp, indBtnPrms, indBtnPrms2, btn_margin);
		
		// FILL MONTH ROWS
		//-----------------
		
		// add rows with days
		
		current.set(Calendar.YEAR,  calendar.get(Calendar.YEAR));
		// Resets current to the 1st of the shown month, because the header loop moved it seven
		// days past the Monday it set.
		current.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		current.set(Calendar.DAY_OF_MONTH, 1); // first date of month
		current.set(Calendar.HOUR_OF_DAY, 1);
		
		while (current.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){ // go back to Monday of the week of the first day of the month
			current.add(Calendar.DATE, -1);
		}
		
		definedDates = false;
		for (int i=0; i < weekInMont; i++){ // always 5-6 weeks in mont
			// Once set, definedDates stays true, since every later cell belongs to the month until
			// the break.
			if (current.get(Calendar.DAY_OF_WEEK) == firstDay)
				definedDates = true;
			
			// Every seventh cell starts a new row, and the row filled so far is added to the table
			// first.
			if(i % 7 == 0){
				if (i > 0){
					// The guard i > 0 keeps the header row, still held in tableRow at i == 0, from
					// being added a second time.
					tableLayout.addView(tableRow, trp); // add previous row to the table
				}
				final TableRow tableRow2 = new TableRow(act); // active row
				tableRow2.setPadding(btn_margin, btn_margin, btn_margin, btn_margin);
				tableRow = tableRow2;
			}
			
			// Each cell button carries the date it stands for, including the leading days of the
			// previous month that are left blank.
			final IndexedButton3 butDay = new IndexedButton3(act, 
					current.get(Calendar.YEAR), 
					current.get(Calendar.MONTH), 
					current.get(Calendar.DAY_OF_MONTH));
			
			butDay.setTextAppearance(R.style.dataForm_labelStyle);
			// Set basic props
            butDay.setPadding(0, 0, 0, 0);

            if (definedDates){
                butDay.setTextColor(0xFFFFFFFF);
                boolean isCurrDate = 
                        current.get(Calendar.YEAR) == currYear
                        && current.get(Calendar.MONTH) == currMonth
                        && current.get(Calendar.DAY_OF_MONTH) == currDay; /* current day or not */
                
                // When showDatePicker received -1 values, no cell matches and no day is marked.
                boolean isSelected =
                		current.get(Calendar.YEAR) == selectedYear
                    	&& current.get(Calendar.MONTH) == selectedMonth
                    	&& current.get(Calendar.DAY_OF_MONTH) == selectedDay;
                
                // Setup background drawables
				if (isDayEnabled(current.get(Calendar.DAY_OF_WEEK))) {
					// Enabled and disabled weekdays use different drawables, and today's cell gets
					// its own variant with bold text in both cases.
					if (!isCurrDate) {
						butDay.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerDay_drawable));
						butDay.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.textWhiteColor));
					} else {
						butDay.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerToday_drawable));
						butDay.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.datePickerTDtextColor));
						butDay.setTypeface(null, Typeface.BOLD);
					}
				} else {
					if (!isCurrDate) {
						butDay.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerDisabledDay_drawable));
						butDay.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.textWhiteColor));
					} else {
						butDay.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerDisabledToday_drawable));
						butDay.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.datePickerTDtextColor));
						butDay.setTypeface(null, Typeface.BOLD);
					}
				}
                // The selection changes the text color of any cell, but replaces the background
                // only when the cell is not today; a selected today keeps its today drawable with
                // textRedColor2 text.
                if(isSelected){
					butDay.setTextColor(AppUtils.getThemeAttrColor(act, R.attr.textRedColor2));
					butDay.setTypeface(null, Typeface.BOLD);
					if (!isCurrDate) {
						if (isDayEnabled(current.get(Calendar.DAY_OF_WEEK))){
							butDay.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerMarker1_drawable));
						} else {
							butDay.setBackgroundResource(AppUtils.getThemeAttrResId(act, R.attr.datePickerDisabledMarker1_drawable));
						}
					}
				}
                
                // Only days of the month get a listener; it carries code 1, while the today
                // button's listener carries 0.
                butDay.setOnClickListener(new DialogClickListener(this, dialog, click_listener, 1));
            }else{
            	// Leading cells from the previous month get no text, listener or theme drawable,
            	// only this background color.
            	butDay.setBackgroundColor(0x112233); // dates of previous month
            }
            
            butDay.setGravity(Gravity.CENTER);
        	
		    if (definedDates)
		    	butDay.setText("" + current.get(Calendar.DAY_OF_MONTH));
            tableRow.addView(butDay, indBtnPrms);
				
            dayOfMonth = current.get(Calendar.MONTH);
            current.add(Calendar.DATE, 1); // increment day
		
			// Ends the walk right after the last day of the month, so the last row may hold fewer
			// than seven cells and no days of the next month are drawn.
			if (definedDates && dayOfMonth != current.get(Calendar.MONTH))
				break;
		} // for
		
		// The row in progress is only stored when the next one starts, so the final row is added
		// here.
		tableLayout.addView(tableRow, trp); // add last row 
		
		// add last empty row for 6 max week
		addWeekRow(act, weeks, tableLayout, trp, indBtnPrms, indBtnPrms2, btn_margin);
		
		tableLayout.refreshDrawableState();
	}
	
	/**
	 * Converts Calendar.DAY_OF_WEEK into the Monday-based numbering of weekDays and reports
	 * whether that number is in the comma-separated list. Example: with "1,2,3,4,5", Saturday (7)
	 * becomes 6 and Sunday (1) becomes 8 - 1 = 7, so both are disabled.
	 */
	public boolean isDayEnabled(int dayOfWeek){
		// An empty list disables every day.
		if (((String)weekDays).length() == 0)
			return false;
		// Every entry must be a plain integer: Integer.parseInt does not trim, so an entry with
		// spaces, or an empty entry between two commas, throws NumberFormatException.
		String[] weekdays = ((String)weekDays).split(",");
		for (String weekday : weekdays) {
			// Calendar.DAY_OF_WEEK SUN=1... SAT=7
			// calendar grid Monday is 1 ... Sunday is 7
			if (dayOfWeek == 1)
				dayOfWeek = 8;
			// Repeating the Sunday remap on later iterations is harmless, because 8 stays 8.
			if (Integer.parseInt(weekday) == (dayOfWeek-1))
				return true;
		}
		return false;
	}
	
    /**
     * measure passes the widget's stored F or G spec, the newly built spec, and n() or k().
     * Example: old AT_MOST 200 with new EXACTLY 150 and stretchSpecSize 150 gives true. With
     * stretchSpecSize 140, or with a new AT_MOST spec, the result is false.
     */
    public static boolean isExactSize(int oldSpecSize, int lastSpecSize, int stretchSpecSize) {
        // True when both specs are equal, or when the new spec is EXACTLY with the given size
        // and the old spec was AT_MOST or UNSPECIFIED.
        if (oldSpecSize != lastSpecSize) {
            int oldSpecMode = View.MeasureSpec.getMode(oldSpecSize);
            int oldSpec = View.MeasureSpec.getSize(oldSpecSize);
            int newSpecMode = View.MeasureSpec.getMode(lastSpecSize);
            int newSpec = View.MeasureSpec.getSize(lastSpecSize);
            return newSpecMode == View.MeasureSpec.EXACTLY &&
                    (
                            (oldSpecMode == View.MeasureSpec.UNSPECIFIED || oldSpecMode == View.MeasureSpec.AT_MOST) && stretchSpecSize == newSpec);
        }
        return true;
    }
    
    // Measures the view of a constraint widget and stores the result in the measure holder
    public void measure(u.d_2 widgetFrame,
                               v.b_2 measurer) {

        // The cast runs before the null check. While weekDays holds the String set by the default
        // constructor, this throws ClassCastException even for a null widgetFrame.
        ConstraintLayout layoutFrame = (ConstraintLayout) this.weekDays;
        if (widgetFrame == null) {
            return;
        }

        u.c_2 right = widgetFrame.J;
        u.c_2 bottom = widgetFrame.H;

        // When f0 equals View.GONE, the outputs e, f and g are zeroed and nothing is measured.
        if (widgetFrame.f0 == View.GONE) {
            measurer.e = 0;
            measurer.f = 0;
            measurer.g = 0;
            return;
        }

        // When S is null, the method returns without touching any output field.
        if (widgetFrame.S != null) {
            int horizontalBehavior = measurer.a;
            int verticalBehavior = measurer.b;
            int horizontalDimension = measurer.c;
            int verticalDimension = measurer.d;
            // Example: with selectedYear 8 and selectedMonth 4 the vertical padding is 12, which
            // getChildMeasureSpec subtracts from the size in the parent height spec.
            int verticalPadding = this.selectedYear + this.selectedMonth;
            int horizontalPadding = this.selectedDay;

            View view = widgetFrame.e0;

            int widthSpec, heightSpec;

            //pre layout
            switch (s.e.e(horizontalBehavior)) {
                // For s.e.e results, 0 gives an EXACTLY spec of the incoming dimension, 1 a
                // wrap-content child spec, 3 a match-parent child spec whose padding includes the
                // margins read from bottom and right, and any other value gives 0.
                case 0:
                    widthSpec = View.MeasureSpec.makeMeasureSpec(horizontalDimension, View.MeasureSpec.EXACTLY);
                    break;
                case 1:
                    widthSpec = ViewGroup.getChildMeasureSpec(this.normalTextColor, horizontalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 2: {
                    widthSpec = ViewGroup.getChildMeasureSpec(this.normalTextColor, horizontalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Case 2 starts as wrap-content and becomes EXACTLY n() when measurer.j is 2,
                    // or when j is 1 and q is not 1, or the view's measured height already equals
                    // k(), or x() is true.
                    boolean shouldDoWrap = widgetFrame.q == 1;
                    if (measurer.j == 1 || measurer.j == 2) {
                        boolean otherDimensionStable = view.getMeasuredHeight() == widgetFrame.k();
                        if (measurer.j == 2 || !shouldDoWrap || (shouldDoWrap && otherDimensionStable) || widgetFrame.x()) {
                            widthSpec = View.MeasureSpec.makeMeasureSpec(widgetFrame.n(), View.MeasureSpec.EXACTLY);
                        }
                    }
                    break;
                }
                case 3: {
                    int margin = bottom != null ? bottom.g : 0;
                    widthSpec = ViewGroup.getChildMeasureSpec(this.normalTextColor,
                            horizontalPadding + (right != null ? margin + right.g : margin), ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
                }
                default:
                    widthSpec = 0;
                    break;
            }
            // The height spec follows the same scheme from verticalBehavior, using
            // sundayTextColor, r, k() and y().
            switch (s.e.e(verticalBehavior)) {
                case 0:
                    heightSpec = View.MeasureSpec.makeMeasureSpec(verticalDimension, View.MeasureSpec.EXACTLY);
                    break;
                case 1:
                    heightSpec = ViewGroup.getChildMeasureSpec(this.sundayTextColor, verticalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 2: {
                    heightSpec = ViewGroup.getChildMeasureSpec(this.sundayTextColor, verticalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    boolean shouldDoWrap = widgetFrame.r == 1;
                    if (measurer.j == 1 || measurer.j == 2) {
                        boolean otherDimensionStable = view.getMeasuredWidth() == widgetFrame.n();
                        if (measurer.j == 2 || !shouldDoWrap || (shouldDoWrap && otherDimensionStable) || widgetFrame.y()) {
                            heightSpec = View.MeasureSpec.makeMeasureSpec(widgetFrame.k(), View.MeasureSpec.EXACTLY);
                        }
                    }
                    break;
                }
                case 3: {
                    int margin = bottom != null ? widgetFrame.I.g : 0;
                    heightSpec = ViewGroup.getChildMeasureSpec(this.sundayTextColor,
                            verticalPadding + (right != null ? margin + widgetFrame.K.g : margin), ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
                }
                default:
                    heightSpec = 0;
                    break;
            }
            u.d_2 trueParent = (u.e) widgetFrame.S;
            // If u.j_2.c(layoutFrame.G, 256) holds, the view's last size and baseline equal n(),
            // k() and Z, both sizes are below the parent's, w() is false, and isExactSize accepts
            // both stored specs, then the stored values are reported without calling view.measure.
            if (trueParent != null && u.j_2.c(layoutFrame.G, 256) &&
                    view.getMeasuredWidth() == widgetFrame.n()
                    && view.getMeasuredWidth() < trueParent.n()
                    && view.getMeasuredHeight() == widgetFrame.k()
                    && view.getMeasuredHeight() < trueParent.k()
                    && view.getBaseline() == widgetFrame.Z
                    && !widgetFrame.w()
                    && isExactSize(widgetFrame.F, widthSpec, widgetFrame.n())
                    && isExactSize(widgetFrame.G, heightSpec, widgetFrame.k())) {
                measurer.e = widgetFrame.n();
                measurer.f = widgetFrame.k();
                measurer.g = widgetFrame.Z;
                return;
            }

            // These flags drive the ratio step: width comes from height only when
            // horizontalBehavior is 3, V is positive and verticalBehavior is 4 or 1, and height
            // comes from width in the mirrored case.
            boolean horizontalMatchConstraints = (horizontalBehavior == 3);
            boolean verticalMatchConstraints = (verticalBehavior == 3);
            boolean horizontalUseRatio = verticalBehavior == 4 || verticalBehavior == 1;
            boolean verticalUseRatio = horizontalBehavior == 4 || horizontalBehavior == 1;
            boolean useHorizontalRatio = horizontalMatchConstraints && widgetFrame.V > 0.0F;
            boolean useVerticalRatio = verticalMatchConstraints && widgetFrame.V > 0.0F;

            // With no view, the outputs keep their previous values.
            if (view == null) {
                return;
            }
            x.e params = (x.e) view.getLayoutParams();
            int w;
            int h;
            int baseline;
            // layout
            if (measurer.j != 1
                    && measurer.j != 2
                    && horizontalMatchConstraints
                    && widgetFrame.q == 0
                    && verticalMatchConstraints
                    && widgetFrame.r == 0) {
                // Both axes at behavior 3 with q and r at 0, and measurer.j not 1 or 2, skip
                // measuring. This reports size 0 and baseline 0, and a baseline of 0 later counts
                // as aligned.
                baseline = 0;
                w = 0;
                h = 0;
            } else {
                // An x.s_2 view paired with a u.g_2 widget is measured through j instead of
                // View.measure.
                if (view instanceof x.s_2 && widgetFrame instanceof u.g_2) {
                    u.g_2 solverWidget = (u.g_2) widgetFrame;
                    ((x.s_2) view).j(solverWidget, widthSpec, heightSpec);
                } else {
                    view.measure(widthSpec, heightSpec);
                }
                // The specs are stored on the widget so that the next call's shortcut can compare
                // against them with isExactSize.
                widgetFrame.F = widthSpec;
                widgetFrame.G = heightSpec;
                widgetFrame.g = false;

                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                baseline = view.getBaseline();

                // Example: a measured width of 80 with t = 100 and u_3 = 90 becomes max(100, 80) =
                // 100, then min(90, 100) = 90; a t or u_3 of 0 skips that bound. Heights use w and
                // x the same way.
                w = widgetFrame.t > 0 ? Math.max(widgetFrame.t, measuredWidth) : measuredWidth;
                if (widgetFrame.u_3 > 0) w = Math.min(widgetFrame.u_3, w);
                h = widgetFrame.w > 0 ? Math.max(widgetFrame.w, measuredHeight) : measuredHeight;
                if (widgetFrame.x > 0) h = Math.min(widgetFrame.x, h);

                // Unless u.j_2.c(layoutFrame.G, 1) holds, one side is recomputed from V and
                // rounded: h = 50 with V = 2.0 gives w = (int)(100 + 0.5) = 100, and w = 100 with
                // V = 2.0 gives h = (int)(50 + 0.5) = 50.
                if (!u.j_2.c(layoutFrame.G, 1)) {
                    if (useHorizontalRatio && horizontalUseRatio) {
                        w = (int) ((h * widgetFrame.V) + 0.5f);
                    } else if (useVerticalRatio && verticalUseRatio) {
                        h = (int) ((w / widgetFrame.V) + 0.5f);
                    }
                }

                // If the bounds or the ratio changed a size, the view is measured again with
                // EXACTLY only on the changed axes. The final size and baseline come from that
                // second pass.
                if (measuredWidth != w || measuredHeight != h) {
                    if (measuredWidth != w) {
                        widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                    }
                    if (measuredHeight != h) {
                        heightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
                    }
                    view.measure(widthSpec, heightSpec);
                    widgetFrame.F = widthSpec;
                    widgetFrame.G = heightSpec;
                    widgetFrame.g = false;
                    w = view.getMeasuredWidth();
                    h = view.getMeasuredHeight();
                    baseline = view.getBaseline();
                }
            }

            // View.getBaseline returns -1 when a view has no baseline.
            boolean baselineAligned = baseline != -1;

            // i is set when the final size differs from the incoming c and d, and again below when
            // a usable baseline differs from Z.
            measurer.i = w != measurer.c || h != measurer.d;

            // b0 forces the aligned flag even when the baseline is -1, but i is raised only for a
            // real baseline.
            if (params.b0) {
                baselineAligned = true;
            }

            if (baselineAligned && baseline != -1 && widgetFrame.Z != baseline) {
                measurer.i = true;
            }

            // e, f, h and g receive the width, the height, the aligned flag and the baseline.
            measurer.e = w;
            measurer.f = h;
            measurer.h = baselineAligned;
            measurer.g = baseline;
        }
    }
	
    /**
     * Opens the picker at anchorView for a zero-based month. Passing -1 for year, month or day
     * keeps calendar where it is, at construction time or at the month last navigated to, and
     * marks no day as selected.
     */
    public void showDatePicker(Activity activity, int year, int month, int day, int mode, Handler.Callback callback, View anchorView) {
        Calendar c = (Calendar) this.calendar;
        
        PopupDialog dialog = new PopupDialog(16, false);
        dialog.inflate(activity, R.layout.date_picker_act);
        
        View root = (View) dialog.contentView;
        PopupWindow dialogWindow = (PopupWindow) dialog.popupWindow;

        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        this.mode = mode;
        this.owner = mode;
        this.firstOption = year;
        this.secondOption = month;
        this.thirdOption = day;

        // 1. Setup Colors based on Theme
        this.normalTextColor = AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor);
        // The colors are set before buildMonth, whose header row reads them.
        this.sundayTextColor = AppUtils.getThemeAttrColor(activity, R.attr.textRedColor);

        // 2. Init calendar state from the given date
        if ( selectedYear != -1 && selectedMonth != -1 && selectedDay != -1 ) {
            // Seconds, minutes and hour are reset along with the date, so calendar points at 01:00
            // of the chosen day.
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.HOUR_OF_DAY, 1);
            c.set(Calendar.YEAR, selectedYear);
            c.set(Calendar.MONTH, selectedMonth);
            c.set(Calendar.DAY_OF_MONTH, selectedDay);
        }
        
        // Loaded before buildMonth, because isDayEnabled parses this value for every day cell; it
        // replaces the all-days default.
        this.weekDays = AppDatabaseSetup.getConfigValue(activity, activity.getString(R.string.app_cfg_param_show_days));

        // 3. UI Setup
        ((TextView) root.findViewById(R.id.top_center_tv))
        	.setText(BackupUtils.getMonthAbbrev(c) + " " + c.get(Calendar.YEAR));
          
        // Both arrows use ClickDispatcher, told apart by 0 and 1, and receive the same root, popup
        // window and callback as the grid.
        root.findViewById(R.id.date_arr_left).setOnClickListener(new ClickDispatcher(this, activity, root, dialogWindow, callback, 0));
        root.findViewById(R.id.date_arr_right).setOnClickListener(new ClickDispatcher(this, activity, root, dialogWindow, callback, 1));
        
        root.findViewById(R.id.go_today_btn).setOnClickListener(new DialogClickListener(this, dialogWindow, callback, 0));
        
        // The grid is built before show, so the popup opens already filled.
        buildMonth(activity, root, dialogWindow, callback);
        dialog.show(activity, anchorView, AppUtils.getThemeIndex(activity));
    }

    /**
     * Measurer instance: weekDays gets layout, which measure reads, and calendar gets
     * parentLayout. The int fields stay 0 until the caller sets the paddings and parent specs. On
     * this instance showDatePicker and buildMonth fail their Calendar cast.
     */
    public DatePickerHelper(ConstraintLayout layout, ConstraintLayout parentLayout) {
        this.weekDays = layout;
        this.calendar = parentLayout;
    }
}
