package gmin.app.reservations.ts.free;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Locale;

import app.backup2.AppUtils;
import app.backup2.DayPeriodClickListener;
import app.backup2.DbHelper;
import app.backup2.EmployeesScheduleClickListener;
import app.backup2.HistoryClickListener;
import app.backup2.PopupMenuClickListener;

/**
 * The employees (work stations) with their working hours: one row per employee, its name (tap:
 * the employee's menu) and one button per weekday (tap: that day's working period). Below: the
 * absences calendar, a new employee, and OK.
 */
public class EmployeesSchedule extends AppCompatActivity {

	public final EmployeesSchedule self = this;

	public DbHelper dbHelper = null;

	/** The employee whose menu is open; set by HistoryClickListener before the menu shows. */
	public long customerId = -1;

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.employees_schedule_act);
		AppUtils.applyHeaderColor(self, R.id.act_layout);

		dbHelper = new DbHelper(getApplicationContext());

		((TextView) findViewById(R.id.hdr_label)).setText(getString(R.string.text_WorkStations));

		findViewById(R.id.absences_btn).setOnClickListener(new EmployeesScheduleClickListener(self, 0));
		findViewById(R.id.add_new_btn).setOnClickListener(new EmployeesScheduleClickListener(self, 1));
		findViewById(R.id.ok_btn).setOnClickListener(new EmployeesScheduleClickListener(self, 2));
	}

	@Override
	public final void onStart() {
		super.onStart();
		loadRows();
	}

	@Override
	public final void onDestroy() {
		// The helper is opened in onCreate and closed here.
		if (dbHelper != null)
			dbHelper.close();
		super.onDestroy();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// an employee, its hours or its absences may have changed
		loadRows();
	}

	/** Builds one row per employee, in the order they were created. */
	public final void loadRows() {
		LinearLayout rows = (LinearLayout) findViewById(R.id.data_rows_ll);
		// loadRows runs on every onStart and activity result, so the old rows must go first or
		// they would be doubled.
		rows.removeAllViews();

		int textColor = AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor);
		int margin = getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);

		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameParams.setMargins(margin, 2 * margin, margin, 0);
		// Zero width with weight 1 makes the seven day buttons share the row equally.
		LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

		String[] columns = { "_id", getString(R.string.tc_emp_name) };
		Cursor cursor = dbHelper.getReadableDatabase().query(getString(R.string.tbl_employee), columns,
				null, null, null, null, "_id", null);
		// An empty employee table leaves the list empty; the cursor is still closed below.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				long employeeId = cursor.getLong(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex(getString(R.string.tc_emp_name)));

				Button nameBtn = new Button(self);
				nameBtn.setAllCaps(false);
				nameBtn.setText(name == null ? "" : name);
				nameBtn.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
				nameBtn.setBackgroundResource(AppUtils.getThemeAttrResId(self, R.attr.employee_btn_bg));
				nameBtn.setOnClickListener(new HistoryClickListener(self, employeeId, 0));
				rows.addView(nameBtn, nameParams);

				LinearLayout daysRow = new LinearLayout(self);
				daysRow.setOrientation(LinearLayout.HORIZONTAL);
				// One Calendar serves all seven buttons; only its weekday changes, so it moves
				// within the current week.
				Calendar day = Calendar.getInstance();
				day.set(Calendar.HOUR_OF_DAY, 1);
				int firstDay = day.getFirstDayOfWeek();
				for (int i = 0; i < 7; i++) {
					// Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); this rotates it to
					// start at the locale's first weekday. With Monday (2) first: i=0 gives 2, i=5
					// gives (1+5)%7+1 = 7, and i=6 wraps to 1 (Sunday).
					int calendarDay = (firstDay - 1 + i) % 7 + 1;
					day.set(Calendar.DAY_OF_WEEK, calendarDay);
					Button dayBtn = new Button(self);
					dayBtn.setAllCaps(false);
					dayBtn.setTextColor(textColor);
					dayBtn.setTextSize(11);
					dayBtn.setPadding(0, 0, 0, 0);
					// "%ta" is the locale's short weekday name of the day just set, so the label
					// and calendarDay always match.
					dayBtn.setText(String.format(Locale.getDefault(), "%ta", day) + "\n" + periodText(employeeId, calendarDay));
					dayBtn.setOnClickListener(new DayPeriodClickListener(self, employeeId, calendarDay, true));
					daysRow.addView(dayBtn, dayParams);
				}
				rows.addView(daysRow);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
	}

	/** "8:00\n16:00" for a working day, "-" for a day off or a day with no period. */
	public final String periodText(long employeeId, int calendarDay) {
		ContentValues dp = AppUtils.getDayPeriodValues(calendarDay, employeeId, self, dbHelper);
		if (dp == null || dp.size() == 0)
			return "-";
		Integer enabled = dp.getAsInteger(getString(R.string.tc_dp_day_enabled));
		// A missing enabled flag counts as enabled; only an explicit 0 marks a day off.
		if (enabled != null && enabled == 0)
			return "-";
		Integer fh = dp.getAsInteger(getString(R.string.tc_dp_from_hour24));
		Integer fm = dp.getAsInteger(getString(R.string.tc_dp_from_mins));
		Integer th = dp.getAsInteger(getString(R.string.tc_dp_to_hour24));
		Integer tm = dp.getAsInteger(getString(R.string.tc_dp_to_mins));
		// If any of the four times is missing, the day shows as having no period.
		if (fh == null || fm == null || th == null || tm == null)
			return "-";
		// For 8, 0, 16 and 5 this gives "8:00\n16:05"; minutes always have two digits.
		return String.format(Locale.getDefault(), "%d:%02d\n%d:%02d", fh, fm, th, tm);
	}

	/** The menu of the employee in customerId: edit it, or search its reservations. */
	public final void showCustomerItemMenuPopup(View anchor) {
		View content = LayoutInflater.from(self).inflate(R.layout.employee_item_menu_dlg, null);
		// The last argument makes the popup focusable, so with outside touch on, a tap outside or
		// Back closes it.
		PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
		content.findViewById(R.id.edit_btn).setOnClickListener(new PopupMenuClickListener(self, window, 0));
		content.findViewById(R.id.search_btn).setOnClickListener(new PopupMenuClickListener(self, window, 1));
		window.showAsDropDown(anchor);
	}
}
