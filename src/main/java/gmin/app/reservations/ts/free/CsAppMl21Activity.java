package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ads.ActivityRef;
import app.ads.SortedPairList;
import app.animation.AnimationHolder;
import app.backup2.ActionClickListener;
import app.backup2.AddAppointmentClickListener;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.CacheItemLongClickListener;
import app.backup2.DayViewBuilder;
import app.backup2.DbHelper;
import app.backup2.EmployeeButtonAnimationListener;
import app.backup2.FooterTimerController;
import app.backup2.MainMenuHandler;
import app.backup2.MultiActionHandler;
import app.backup2.PhoneIntents;
import app.backup2.PlainButton;
import app.backup2.PopupDialog;
import app.backup2.PopupItemClickListener;
import app.backup2.PopupItemClickListener2;
import app.backup2.ReservationDeleteCallback;
import app.backup2.ScrollSync;
import app.backup2.TimeSetListener;
import app.calendar.HourButton;
import app.config.AppDatabaseSetup;
import app.permission.ReminderScheduler;
import app.permission.SmsNotifier;
import app.recycler.DelayedTask;
import app.reservations.util.ReservationHelper;
import app.ui.TitleDialog;
import app.vehicles.FooterAnimationListener;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;
import gmin.app.reservations.ts.free.solmemex.SrvcSolmeMex;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;
import state.EmployeeFilter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The main calendar screen: for the selected date and the configured number of days (7, 14 or 31)
 * the hours column and one column per day and employee with the appointments of
 * db_tbl_reservation (built by BackupUtils.loadScheduleGrid, DaysLoadTask and DayViewBuilder),
 * the date bar, the main menu, the time slot, day and appointment menus, the row of cached
 * appointments (state APPOINTMENT_STATE_IN_CACHE, waiting to be placed at another hour), the
 * appointment info bar and the employee filter.
 */
public class CsAppMl21Activity extends AppCompatActivity {

	/** The one employee whose columns are shown, -1 for all. */
	public static long selectedEmployeeId = -1L;
	/** The appointment (a PlainButton; stopMillis is its row id) the menus and the info bar act on. */
	public static View selectedHourButton = null;
	/** The chosen time of the slot menus, -1 when none is chosen. */
	public static int selectedHour = -1;
	/**
	 * These statics are shared by every instance and survive a restart of the screen.
	 */
	public static int selectedMinute = -1;

	/**
	 * All three fields hold this same activity.
	 */
	public final CsAppMl21Activity self = this;
	public final CsAppMl21Activity activityRef = this;
	public final CsAppMl21Activity contextRef = this;

	public DbHelper dbHelper;
	public AppDatabaseSetup settingsHelper;
	public final Handler uiHandler = new Handler();

	/** The first shown day; the month counts from 0. */
	public int selectedYear, selectedMonth, selectedDay;
	/**
	 * Replaced from the config on every reloadGrid.
	 */
	public int viewDays = 7;

	/** Search type picker of the main menu (MainMenuHandler default kind). */
	public MainMenuHandler dateArrowLeftClick;
	/** The main menu (MainMenuHandler kind 0). */
	public MainMenuHandler dateArrowRightClick;
	/** The employee picker of the filter button (MainMenuHandler kind 1, msg.obj the Long id). */
	public MainMenuHandler dateButtonClick;

	public FooterHelper footerHelper = null;

	/** The day and employee of the last chosen time slot. */
	public int slotYear, slotMonth, slotDay;
	/**
	 * -1 when the slot has no employee.
	 */
	public long slotEmployeeId = -1L;

	public String startLang = null;
	public String startTime = null;

	public final EmployeeFilter employeeFilter = new EmployeeFilter(-1L);
	public AnimationHolder employeeButtonAnims;
	public int themeIndex;

	/**
	 * Refreshes the footer part of the screen once the appointment info bar is closed: the row of
	 * cached appointments is read again, since a move or copy may have changed it.
	 */
	public static final class FooterHelper {
		public final CsAppMl21Activity activity;

		public FooterHelper(CsAppMl21Activity activity) {
			this.activity = activity;
		}

		public void refresh() {
			activity.loadCachedAppointments();
		}
	}

	/** Stores the view length (7, 14 or 31 days) in the config; the caller restarts the screen. */
	public static void setViewDays(CsAppMl21Activity act, int days) {
		// Stored as text. reloadGrid parses it back and uses 7 when it is missing or not a number.
		AppDatabaseSetup.setConfigValue(act, act.getString(R.string.app_cfg_param_view_days), "" + days);
		act.viewDays = days;
	}

	/**
	 * Deletes one appointment: the cancellation SMS goes out while the row still exists, then the
	 * row is deleted, the reminders are rebuilt and the web calendar is told that the grid changed.
	 */
	public static void deleteAppointment(CsAppMl21Activity act, long appointmentId) {
		// Sent first because the SMS is built from the row that is deleted next.
		SmsNotifier.sendAutoSms(2, appointmentId, act.getApplicationContext(), act.dbHelper);
		act.dbHelper.getWritableDatabase().delete(act.getString(R.string.db_tbl_reservation),
				BaseColumns._ID + " = ?", new String[]{"" + appointmentId});
		ReminderScheduler.rebuildReminders(act.getApplicationContext(), act.dbHelper);
		SharedPreferences.Editor editor = act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE).edit();
		SrvcSolmeMex.startWithAction(act, "GDG");
		// commit writes the upload timestamp synchronously, before the method returns.
		editor.putLong(act.getString(R.string.shPref_lastGridDataUpdate4SolmeMex_ts), System.currentTimeMillis());
		editor.commit();
		// The info bar closes only when it shows the deleted appointment.
		if (selectedHourButton instanceof PlainButton && ((PlainButton) selectedHourButton).stopMillis == appointmentId) {
			FooterTimerController.hideFooterInfobar(act);
			act.showMainButtons();
		}
	}

	/**
	 * The items of the day menu (showDateLabelMenu). timeId is the employee of the menu, -1 for
	 * the whole day.
	 */
	public static void onAllAppointmentsMenuClick(CsAppMl21Activity act, int viewId, int year, int month, int day, long timeId) {
		if (viewId == R.id.day_menu_new_rsv) {
			// New appointments from the day menu start at the first shown hour, minute 0.
			int hour = BackupUtils.count;
			// The menu's employee, else the current filter.
			act.startNewAppointment(year, month, day, hour, 0, timeId >= 0 ? timeId : selectedEmployeeId);
		} else if (viewId == R.id.day_menu_goto) {
			act.selectedYear = year;
			act.selectedMonth = month;
			act.selectedDay = day;
			act.reloadGrid();
		} else if (viewId == R.id.day_menu_employee) {
			// Toggles: with no filter, the menu's employee becomes the filter; otherwise the
			// filter is cleared.
			act.setEmployeeFilter(true, selectedEmployeeId == -1L && timeId >= 0 ? timeId : -1L);
		} else if (viewId == R.id.day_menu_delete_all) {
			AppUtils.showDeleteReservationDialog(act.findViewById(R.id.date_buttonH),
					new ReservationDeleteCallback(act, year, month, day, timeId));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Activity k = this;
		AppUtils.applyTheme(k);
		themeIndex = AppUtils.getThemeIndex(k);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cs_app_ml21_activity);
		AppUtils.applyHeaderColor(this, R.id.act_layout);

		startLang = getIntent().getStringExtra("start_lang");

		settingsHelper = new AppDatabaseSetup(getApplicationContext());
		dbHelper = new DbHelper(k);

		dateArrowLeftClick = new MainMenuHandler(this, 5);
		dateArrowRightClick = new MainMenuHandler(this, 0);
		dateButtonClick = new MainMenuHandler(this, 1);
		footerHelper = new FooterHelper(this);

		Calendar today = Calendar.getInstance();
		selectedYear = today.get(Calendar.YEAR);
		selectedMonth = today.get(Calendar.MONTH);
		selectedDay = today.get(Calendar.DAY_OF_MONTH);
		// Runs after today is set, so date extras override today. The slot date is copied
		// afterwards, so it follows them.
		readDateExtras(getIntent());
		slotYear = selectedYear;
		slotMonth = selectedMonth;
		slotDay = selectedDay;

		findViewById(R.id.date_arr_left).setOnClickListener(new AddAppointmentClickListener(this, 0));
		findViewById(R.id.date_arr_right).setOnClickListener(new AddAppointmentClickListener(this, 1));
		findViewById(R.id.date_buttonH).setOnClickListener(new AddAppointmentClickListener(this, 2));
		findViewById(R.id.menu_btn).setOnClickListener(new AddAppointmentClickListener(this, 3));
		findViewById(R.id.ftr_rsv_close_btn).setOnClickListener(new AddAppointmentClickListener(this, 4));
		findViewById(R.id.cp_employee_name_btn).setOnClickListener(new AddAppointmentClickListener(this, 5));
		findViewById(R.id.main_add_round_btn).setOnClickListener(new AddAppointmentClickListener(this, 6));
		findViewById(R.id.ftr_rsv_edit_btn).setOnClickListener(v -> {
			if (selectedHourButton instanceof PlainButton) {
				editAppointment(((PlainButton) selectedHourButton).stopMillis);
			}
		});

		// The employee button slides the name button in and out; picking a name sets the filter.
		Animation showAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_ft_btns_out);
		showAnim.setAnimationListener(new FooterAnimationListener(this, 4));
		Animation hideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_ft_btns_in);
		hideAnim.setAnimationListener(new EmployeeButtonAnimationListener(employeeFilter, this));
		employeeButtonAnims = new AnimationHolder(showAnim, hideAnim);
		findViewById(R.id.cp_employee_btn).setOnClickListener(new ActionClickListener(5, employeeButtonAnims, this));

		new FooterTimerController().setupFooterButtons(this);
		ScrollSync.bindHorizontal(this);

		// Starts from the static filter, so a restart keeps it. No reload here because onResume
		// builds the grid.
		setEmployeeFilter(false, selectedEmployeeId);

		// The free version loads its interstitial ad a little after the start.
		if (!BackupUtils.isPurchased(k)) {
			// Only the unpurchased app schedules the interstitial, 3 s after the start.
			uiHandler.postDelayed(new DelayedTask(16, new ActivityRef(this)), 3000);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new extras. onResume then shows the new
		// date.
		setIntent(intent);
		readDateExtras(intent);
	}

	/** The date to show: y/m/d (own restart, search rows, reminders) or to_year/to_month/to_day. */
	public void readDateExtras(Intent intent) {
		if (intent == null) {
			return;
		}
		int y = intent.getIntExtra("y", -1);
		int m = intent.getIntExtra("m", -1);
		int d = intent.getIntExtra("d", -1);
		// Only when y is absent are the to_* extras read.
		if (y == -1) {
			y = intent.getIntExtra("to_year", -1);
			m = intent.getIntExtra("to_month", -1);
			d = intent.getIntExtra("to_day", -1);
			if (intent.hasExtra("to_time")) {
				// to_time is only stored here.
				startTime = intent.getStringExtra("to_time");
			}
		}
		// A partial date is ignored. Month 0 is valid, but year and day must be above 0.
		if (y > 0 && m >= 0 && d > 0) {
			selectedYear = y;
			selectedMonth = m;
			selectedDay = d;
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(this, R.id.act_layout);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilt on every resume, which covers results from the form, search and settings
		// screens.
		reloadGrid();
		// The info bar shows the selected appointment as it now is (an edit or a delete in its form).
		if (findViewById(R.id.listview_footerA).getVisibility() == View.VISIBLE) {
			// The button's parent tells whether the selection is a cached appointment.
			showAppointmentFooter(selectedHourButton, selectedHourButton.getParent() == findViewById(R.id.cache_layout));
		}
	}

	/** Reads the view length again and rebuilds the date bar, the cached row and the grid. */
	public void reloadGrid() {
		try {
			// The catch also covers a missing config value.
			viewDays = Integer.parseInt(settingsHelper.readConfigValue(getString(R.string.app_cfg_param_view_days)).trim());
		} catch (Exception e) {
			viewDays = 7;
		}
		updateDateBar();
		loadCachedAppointments();
		findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
		// The loader gets the current employee filter.
		BackupUtils.loadScheduleGrid(this, dbHelper, settingsHelper, uiHandler, selectedYear, selectedMonth, selectedDay, selectedEmployeeId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A search hands back the date of the picked appointment; the grid moves there on resume.
		if ((requestCode == getResources().getInteger(R.integer.SEARCH_RESERVATIONS_ACTIVITY_ID)
				|| requestCode == getResources().getInteger(R.integer.SEARCH_GROUP_RESERVATIONS_ACT_ID))
				&& resultCode == RESULT_OK) {
			// Returns before the theme check. The new date shows on the next onResume.
			readDateExtras(data);
			return;
		}
		// A new theme needs a new screen.
		if (requestCode == getResources().getInteger(R.integer.APP_CONFIG_ACTIVITY_ID)
				&& AppUtils.getThemeIndex(this) != themeIndex) {
			Intent intent = new Intent(this, getClass());
			intent.putExtra("y", selectedYear);
			intent.putExtra("m", selectedMonth);
			intent.putExtra("d", selectedDay);
			// The extras hand the shown date to the new screen.
			finish();
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return;
		}
		// The other screens (ADD_APPOINTMENT, APP_CUSTOMERS, TODOTASKLIST, EMPLOYEES_SCHEDULE and the
		// report dialog 17482) may have changed appointments; onResume reloads the grid.
	}

	@Override
	public void onDestroy() {
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}

	/** The date button shows the first shown day and, for more days, the last one. */
	public void updateDateBar() {
		Calendar from = Calendar.getInstance();
		from.set(selectedYear, selectedMonth, selectedDay, 1, 0, 0);
		String text = BackupUtils.formatDayName(from) + " - " + BackupUtils.formatDate(from);
		// A one-day view shows only the start date.
		if (viewDays > 1) {
			Calendar to = Calendar.getInstance();
			to.setTimeInMillis(from.getTimeInMillis());
			// Example: 7 days from the 1st end on the 7th.
			to.add(Calendar.DAY_OF_MONTH, viewDays - 1);
			text = text + "  ..  " + BackupUtils.formatDate(to);
		}
		((Button) findViewById(R.id.date_buttonH)).setText(text);
	}

	/** Called once the hours column is rebuilt (DispatchTask 17). */
	public void refreshLayout() {
		updateDateBar();
		findViewById(R.id.days_header).requestLayout();
		findViewById(R.id.days_container).requestLayout();
	}

	/** The employee filter and the new appointment button come back, the info bar goes. */
	public void showMainButtons() {
		FooterTimerController.hideFooterInfobar(this);
		findViewById(R.id.cp_employee_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.main_add_round_btn).setVisibility(View.VISIBLE);
	}

	/** The arrows move the shown days by the view length; years outside 1971-2100 are refused. */
	public void onDateArrowClick(View v) {
		Calendar c = Calendar.getInstance();
		c.set(selectedYear, selectedMonth, selectedDay, 1, 0, 0);
		// The left arrow moves back by viewDays, the right arrow forward.
		c.add(Calendar.DAY_OF_MONTH, v.getId() == R.id.date_arr_left ? -viewDays : viewDays);
		// The moved date is checked, and one out of range leaves everything unchanged.
		if (c.get(Calendar.YEAR) < 1971 || c.get(Calendar.YEAR) > 2100) {
			return;
		}
		selectedYear = c.get(Calendar.YEAR);
		selectedMonth = c.get(Calendar.MONTH);
		selectedDay = c.get(Calendar.DAY_OF_MONTH);
		showMainButtons();
		reloadGrid();
	}

	/**
	 * Sets the employee filter (-1 = all) and the name on the filter button; reload rebuilds the
	 * grid.
	 */
	public void setEmployeeFilter(boolean reload, long employeeId) {
		selectedEmployeeId = employeeId;
		// The static and the filter object are kept equal.
		employeeFilter.employeeId = employeeId;
		Button nameBtn = (Button) findViewById(R.id.cp_employee_name_btn);
		if (employeeId == -1L) {
			nameBtn.setText(getString(R.string.text_All));
		} else {
			nameBtn.setText(BackupUtils.employeeName(employeeId, this, dbHelper));
		}
		// A visible name button animates out. Otherwise only the icon changes to the "all" or
		// single-employee look.
		if (nameBtn.getVisibility() == View.VISIBLE) {
			nameBtn.startAnimation(employeeButtonAnims.hideAnim);
		} else {
			((ImageButton) findViewById(R.id.cp_employee_btn)).setImageResource(AppUtils.getThemeAttrResId(this,
					employeeId == -1L ? R.attr.fotterMenuRoundWorkstationAll_ico : R.attr.fotterMenuRoundWorkstation_ico));
		}
		if (reload) {
			reloadGrid();
		}
	}

	/** The row of cached appointments; a tap selects one, a long tap opens its menu. */
	public void loadCachedAppointments() {
		LinearLayout cacheLayout = (LinearLayout) findViewById(R.id.cache_layout);
		// The cached selection's id is kept so the rebuilt row can select it again.
		long selectedId = selectedHourButton instanceof PlainButton && selectedHourButton.getParent() == cacheLayout
				? ((PlainButton) selectedHourButton).stopMillis : -1L;
		cacheLayout.removeAllViews();
		// Cached appointments sorted by date and time of their slot.
		Cursor cursor = dbHelper.getReadableDatabase().query(getString(R.string.db_tbl_reservation), null,
				getString(R.string.tc_rsv_state) + " = ?",
				new String[]{"" + getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE)}, null, null,
				getString(R.string.tc_rsv_year) + " ASC, " + getString(R.string.tc_rsv_month) + " ASC, "
						+ getString(R.string.tc_rsv_day) + " ASC, " + getString(R.string.tc_rsv_hour) + " ASC, "
						+ getString(R.string.tc_rsv_minute) + " ASC");
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ContentValues cv = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(cursor, cv);
				PlainButton btn = new PlainButton(this);
				btn.stopMillis = cv.getAsLong(BaseColumns._ID);
				btn.setTextAppearance(R.style.cache_queue_item_style);
				btn.setAllCaps(false);
				btn.setText(BackupUtils.formatDate(startOf(cv)) + " " + BackupUtils.formatTime(this, startOf(cv)) + "\n" + labelOf(cv));
				btn.setContentDescription("cacheItem" + cacheLayout.getChildCount());
				btn.setOnClickListener(new ActionClickListener(2, this, cacheLayout));
				btn.setOnLongClickListener(new CacheItemLongClickListener(this, 5));
				cacheLayout.addView(btn);
				// The selection moves to the new button and is marked in yellow.
				if (btn.stopMillis == selectedId) {
					selectedHourButton = btn;
					btn.setTextColor(0xffffff00);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		// The row is hidden when empty.
		cacheLayout.setVisibility(cacheLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/** Shows the info bar of the tapped appointment (grid or cached one) with its customer's files. */
	public void showAppointmentFooter(View v, boolean cached) {
		if (!(v instanceof PlainButton)) {
			return;
		}
		// Set before the read, so it stays selected even when the row is gone.
		selectedHourButton = v;
		ContentValues cv = readAppointment(((PlainButton) v).stopMillis);
		// The row no longer exists, for example after a delete in the form, so the bar closes.
		if (cv == null) {
			showMainButtons();
			return;
		}
		Calendar start = startOf(cv);
		// A second Calendar, because add changes the one it is called on.
		Calendar end = startOf(cv);
		end.add(Calendar.MINUTE, durationOf(cv));
		String time = BackupUtils.formatDayName(start) + " - " + BackupUtils.formatDate(start) + "  "
				+ BackupUtils.formatTime(this, start) + " - " + BackupUtils.formatTime(this, end);
		long empId = cv.getAsLong(getString(R.string.tc_rsv_emp_id));
		// A negative employee id adds no name.
		if (empId >= 0) {
			time = time + "  (" + BackupUtils.employeeName(empId, this, dbHelper) + ")";
		}
		((TextView) findViewById(R.id.ftr_rsv_time_tv)).setText(cached ? "** " + time + " **" : time);
		((TextView) findViewById(R.id.ftr_rsv_title_tv)).setText(nonNull(cv.getAsString(getString(R.string.tc_rsv_title))));
		((TextView) findViewById(R.id.ftr_rsv_persons_tv)).setText(
				DayViewBuilder.buildPersonNames(this, dbHelper, nonNull(cv.getAsString(getString(R.string.tc_rsv_persons_list)))));
		((TextView) findViewById(R.id.ftr_rsv_note_tv)).setText(nonNull(cv.getAsString(getString(R.string.tc_rsv_note))));
		// Only the first customer of the list supplies files.
		long personId = BackupUtils.getFirstIdFromList(nonNull(cv.getAsString(getString(R.string.tc_rsv_persons_list))));
		if (personId >= 0) {
			new ReservationHelper().populateWellaVia(101, personId, this, dbHelper);
		} else {
			((LinearLayout) findViewById(R.id.cu_files_ll)).removeAllViews();
		}
		findViewById(R.id.cp_employee_ll).setVisibility(View.INVISIBLE);
		findViewById(R.id.main_add_round_btn).setVisibility(View.INVISIBLE);
		View footer = findViewById(R.id.listview_footerA);
		// The slide-in runs only when the bar appears, not when it just changes content.
		if (footer.getVisibility() != View.VISIBLE) {
			footer.setVisibility(View.VISIBLE);
			footer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fotter_infobar));
		}
	}

	/** Marks the tapped row of the hours column and takes its time as the chosen time. */
	public void selectHourButton(View v) {
		LinearLayout hours = (LinearLayout) findViewById(R.id.hours);
		// row counts only HourButtons, so other children do not shift the time.
		int row = 0;
		for (int i = 0; i < hours.getChildCount(); i++) {
			if (!(hours.getChildAt(i) instanceof HourButton)) {
				continue;
			}
			HourButton hb = (HourButton) hours.getChildAt(i);
			boolean isIt = hb == v;
			hb.highlighted = isIt;
			hb.setBackgroundResource(isIt ? R.drawable.day_selected_hour_selector : R.drawable.day_hour_selector);
			hb.setTextColor(AppUtils.getThemeAttrColor(this, isIt ? R.attr.mainCalHourBtnPressedTextColor : R.attr.mainCalHourBtnTextColor));
			hb.setTypeface(null, isIt ? Typeface.BOLD : Typeface.NORMAL);
			if (isIt) {
				setSlotTime(row);
			}
			row++;
		}
	}

	/** Menu of the long-tapped row of the hours column, for the last touched day column. */
	public void showHourPopup(View v) {
		if (DayViewBuilder.selectedSlot != null) {
			slotYear = DayViewBuilder.selectedSlot.a;
			slotMonth = DayViewBuilder.selectedSlot.b;
			slotDay = DayViewBuilder.selectedSlot.c;
		} else {
			slotYear = selectedYear;
			slotMonth = selectedMonth;
			slotDay = selectedDay;
		}
		// A negative id from the grid falls back to the filter.
		slotEmployeeId = DayViewBuilder.selectedEmployeeId >= 0 ? DayViewBuilder.selectedEmployeeId : selectedEmployeeId;
		showSlotMenu(v);
	}

	/** Menu of a long-tapped place of a day column: the hour row under the finger is the time. */
	public void showFreePlacePopup(View v) {
		if (v instanceof EmployeeDayLinearLayout) {
			EmployeeDayLinearLayout column = (EmployeeDayLinearLayout) v;
			slotYear = column.dayIndex;
			slotMonth = column.slotStart;
			slotDay = column.slotEnd;
			slotEmployeeId = column.rowId >= 0 ? column.rowId : selectedEmployeeId;
		}
		LinearLayout hours = (LinearLayout) findViewById(R.id.hours);
		int row = 0;
		for (int i = 0; i < hours.getChildCount(); i++) {
			if (hours.getChildAt(i) instanceof HourButton) {
				// With no highlighted row, the chosen time stays as it was.
				if (((HourButton) hours.getChildAt(i)).highlighted) {
					setSlotTime(row);
				}
				row++;
			}
		}
		showSlotMenu(v);
	}

	/** Row n of the hours column starts n time slots after the first shown hour. */
	public void setSlotTime(int row) {
		// Example: first hour 8, slot 30, row 3 gives 570 minutes, so 9:30.
		int minutes = BackupUtils.count * 60 + row * slotSize();
		selectedHour = minutes / 60;
		selectedMinute = minutes % 60;
	}

	public int slotSize() {
		try {
			return Integer.parseInt(settingsHelper.readConfigValue(getString(R.string.app_cfg_param_time_slot_size)).trim());
		} catch (Exception e) {
			// A missing or non-numeric config gives 30-minute slots.
			return 30;
		}
	}

	public void showSlotMenu(View anchor) {
		PopupDialog dialog = new PopupDialog(16, false);
		dialog.inflate(this, R.layout.main_hour_menu_dlg);
		View layout = (View) dialog.contentView;
		PopupWindow popup = (PopupWindow) dialog.popupWindow;
		Calendar c = Calendar.getInstance();
		// Without a chosen time the calendar uses 00:00, but the title shows no time.
		c.set(slotYear, slotMonth, slotDay, selectedHour < 0 ? 0 : selectedHour, selectedMinute < 0 ? 0 : selectedMinute, 0);
		String title = BackupUtils.formatDayName(c) + " - " + BackupUtils.formatDate(c);
		if (selectedHour >= 0) {
			title = title + " - " + BackupUtils.formatTime(this, c);
		}
		if (slotEmployeeId >= 0) {
			title = title + " - " + BackupUtils.employeeName(slotEmployeeId, this, dbHelper);
		}
		dialog.setTitle(title);
		int[] ids = {R.id.hour_menu_new_rsv, R.id.hour_menu_move_here, R.id.hour_menu_copy_here,
				R.id.hour_menu_day, R.id.hour_menu_employee, R.id.hour_menu_cancel};
		// The position in ids is the PopupItemClickListener kind, so the order must match
		// onHourMenuClick's kinds 0-5.
		for (int i = 0; i < ids.length; i++) {
			layout.findViewById(ids[i]).setOnClickListener(new PopupItemClickListener(this, popup, i));
		}
		// Move and copy appear only when there is a cached appointment to place.
		if (cachedTarget() == null) {
			layout.findViewById(R.id.hour_menu_move_here).setVisibility(View.GONE);
			layout.findViewById(R.id.hour_menu_copy_here).setVisibility(View.GONE);
		}
		dialog.show(this, anchor, AppUtils.getThemeIndex(this));
	}

	/** The items of the time slot menu (PopupItemClickListener kinds 0-5). */
	public void onHourMenuClick(View v) {
		int id = v.getId();
		if (id == R.id.hour_menu_new_rsv) {
			startNewAppointment(slotYear, slotMonth, slotDay, selectedHour, selectedMinute, slotEmployeeId);
		} else if (id == R.id.hour_menu_move_here || id == R.id.hour_menu_copy_here) {
			PlainButton cached = cachedTarget();
			// Without a chosen time nothing is placed.
			if (cached != null && selectedHour >= 0) {
				placeAppointment(cached.stopMillis, id == R.id.hour_menu_copy_here);
			}
		} else if (id == R.id.hour_menu_day) {
			showDateLabelMenu(slotYear, slotMonth, slotDay, slotEmployeeId,
					slotEmployeeId >= 0 ? BackupUtils.employeeName(slotEmployeeId, this, dbHelper) : "",
					findViewById(R.id.date_buttonH));
		} else if (id == R.id.hour_menu_employee) {
			// Same toggle as the day menu: set the slot's employee, or clear the filter.
			setEmployeeFilter(true, selectedEmployeeId == -1L && slotEmployeeId >= 0 ? slotEmployeeId : -1L);
		}
	}

	/** The cached appointment to place: the selected one, else the first of the row. */
	public PlainButton cachedTarget() {
		LinearLayout cacheLayout = (LinearLayout) findViewById(R.id.cache_layout);
		// A selected cached appointment wins over the first of the row.
		if (selectedHourButton instanceof PlainButton && selectedHourButton.getParent() == cacheLayout) {
			return (PlainButton) selectedHourButton;
		}
		if (cacheLayout.getChildCount() > 0 && cacheLayout.getChildAt(0) instanceof PlainButton) {
			return (PlainButton) cacheLayout.getChildAt(0);
		}
		return null;
	}

	/** Long tap on an appointment of the grid: the appointment menu (kinds 6-13). */
	public void showAppointmentMenu(View button, Activity activity) {
		// Set before the type check, as the menu items act on it.
		selectedHourButton = button;
		if (!(button instanceof PlainButton)) {
			return;
		}
		ContentValues cv = readAppointment(((PlainButton) button).stopMillis);
		if (cv == null) {
			return;
		}
		PopupDialog dialog = new PopupDialog(16, false);
		dialog.inflate(this, R.layout.cache_item_click_simple_dialog);
		View layout = (View) dialog.contentView;
		PopupWindow popup = (PopupWindow) dialog.popupWindow;
		Calendar cal = startOf(cv);
		dialog.setTitle(BackupUtils.formatDayName(cal) + " - " + BackupUtils.formatDate(cal) + " - "
				+ BackupUtils.formatTime(this, cal));

		int[] ids = {R.id.cache_item_menu_edit, R.id.cache_item_menu_move2hr, R.id.cache_item_menu_copy2hr,
				R.id.cache_item_menu_send_email, R.id.cache_item_menu_send_sms, R.id.cache_item_menu_call,
				R.id.whatsapp_btn, R.id.cache_item_menu_delete};
		for (int i = 0; i < ids.length; i++) {
			// The ids map by position to kinds 6-12; the files button is kind 13.
			layout.findViewById(ids[i]).setOnClickListener(new PopupItemClickListener(this, popup, 6 + i));
		}
		layout.findViewById(R.id.cu_files_btn).setOnClickListener(new PopupItemClickListener(this, popup, 13));

		long personId = BackupUtils.getFirstIdFromList(nonNull(cv.getAsString(getString(R.string.tc_rsv_persons_list))));
		int flags = personId >= 0 ? AppUtils.getUserContactFlags(personId, this, dbHelper) : 0;
		// Contact flag bit 2 allows e-mail, bit 1 a phone number.
		if ((flags & 2) == 0) {
			layout.findViewById(R.id.cache_item_menu_send_email_ll).setVisibility(View.GONE);
		}
		// Call and SMS also need the useGsm setting to be exactly "Y" after trimming.
		boolean useGsm = AppDatabaseSetup.getConfigValue(this, getString(R.string.app_cfg_param_useGsm)).trim().equals("Y");
		if (!(useGsm && (flags & 1) != 0 && PhoneIntents.isVoiceCapable(this))) {
			layout.findViewById(R.id.cache_item_menu_call_ll).setVisibility(View.GONE);
		}
		if (!(useGsm && (flags & 1) != 0 && PhoneIntents.isSmsCapable(this))) {
			layout.findViewById(R.id.cache_item_menu_send_sms_ll).setVisibility(View.GONE);
		}
		if (!(BackupUtils.isWhatsAppInstalled(this) && (flags & 1) != 0)) {
			layout.findViewById(R.id.whatsapp_ll).setVisibility(View.GONE);
		}
		// The files item shows only for a customer that has files.
		if (personId < 0 || !AppUtils.hasFiles(101, personId, this, dbHelper)) {
			layout.findViewById(R.id.cache_item_menu_cu_files_ll).setVisibility(View.GONE);
		}
		dialog.show(this, button, AppUtils.getThemeIndex(this));
	}

	/**
	 * The items of the appointment menu, for the appointment in selectedHourButton: edit; move or
	 * copy to an hour (an appointment of the grid goes to the cached row, a cached one is placed at
	 * the chosen time slot); e-mail, SMS, call or WhatsApp to its first customer; the customer's
	 * files; delete.
	 */
	public void onAppointmentItemMenuClick(View v) {
		if (!(selectedHourButton instanceof PlainButton)) {
			return;
		}
		final PlainButton target = (PlainButton) selectedHourButton;
		final long rsvId = target.stopMillis;
		// A parent of cache_layout marks a cached appointment.
		final boolean cached = target.getParent() == findViewById(R.id.cache_layout);
		ContentValues cv = readAppointment(rsvId);
		if (cv == null) {
			return;
		}
		long personId = BackupUtils.getFirstIdFromList(nonNull(cv.getAsString(getString(R.string.tc_rsv_persons_list))));
		ContentValues person = personId >= 0 ? AppUtils.getUserValues(personId, this, dbHelper) : null;
		String tel = person != null ? nonNull(person.getAsString(getString(R.string.tc_user_tel_no))).trim() : "";
		String name = personId >= 0 ? AppUtils.getUserDisplayName(1, personId, this, dbHelper) : "";
		int id = v.getId();
		if (id == R.id.cache_item_menu_edit) {
			editAppointment(rsvId);
		} else if (id == R.id.cache_item_menu_move2hr || id == R.id.cache_item_menu_copy2hr) {
			final boolean copy = id == R.id.cache_item_menu_copy2hr;
			// A grid appointment goes to the cached row. A cached one is placed at the chosen
			// time.
			if (!cached) {
				toCache(rsvId, cv, copy);
			} else if (selectedHour >= 0) {
				placeAppointment(rsvId, copy);
			} else {
				// No time chosen yet: ask for it, then place the appointment on the chosen day.
				Calendar now = Calendar.getInstance();
				TimePickerDialog tpd = new TimePickerDialog(this, new TimeSetListener(),
						now.get(Calendar.HOUR_OF_DAY), 0, BackupUtils.is24HourClock(this));
				// Dismiss follows both set and cancel. The place step only runs once selectedHour
				// is 0 or more.
				tpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (selectedHour >= 0) {
							placeAppointment(rsvId, copy);
						}
					}
				});
				tpd.show();
			}
		} else if (id == R.id.cache_item_menu_send_email) {
			String email = person != null ? nonNull(person.getAsString(getString(R.string.tc_user_email))).trim() : "";
			// Addresses shorter than 4 characters count as none.
			if (email.length() < 4) {
				return;
			}
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
			emailIntent.putExtra(Intent.EXTRA_TEXT, buildMessage(cv, personId));
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent, getString(R.string.text_email)));
		} else if (id == R.id.cache_item_menu_send_sms) {
			// Numbers shorter than 4 characters count as none.
			if (tel.length() < 4) {
				return;
			}
			showSmsDialog(tel, name, buildMessage(cv, personId));
		} else if (id == R.id.cache_item_menu_call) {
			if (tel.length() < 4) {
				return;
			}
			PhoneIntents.dialNumber(this, tel);
		} else if (id == R.id.whatsapp_btn) {
			BackupUtils.openWhatsAppChat(this, tel, name);
		} else if (id == R.id.cu_files_btn) {
			Intent intent = new Intent(this, ActWellaVia.class);
			intent.putExtra("pid", personId);
			intent.putExtra("pt", 101);
			startActivity(intent);
		} else if (id == R.id.cache_item_menu_delete) {
			// Kind 4 deletes a cached appointment, kind 3 one from the grid.
			AppUtils.showDeleteReservationDialog(target, new MainMenuHandler(this, cached ? 4 : 3));
		}
	}

	/** Long tap on a day or on an employee's day in the header: the day menu. */
	public void showDateLabelMenu(int year, int month, int day, long employeeId, String tag, View anchor) {
		PopupDialog dialog = new PopupDialog(16, false);
		dialog.inflate(this, R.layout.main_day_menu_dlg);
		View layout = (View) dialog.contentView;
		PopupWindow popup = (PopupWindow) dialog.popupWindow;
		Calendar c = Calendar.getInstance();
		c.set(year, month, day, 1, 0, 0);
		String title = BackupUtils.formatDayName(c) + " - " + BackupUtils.formatDate(c);
		if (tag != null && !tag.isEmpty()) {
			title = title + " - " + tag;
		}
		dialog.setTitle(title);
		int[] ids = {R.id.day_menu_new_rsv, R.id.day_menu_goto, R.id.day_menu_employee,
				R.id.day_menu_delete_all, R.id.day_menu_cancel};
		for (int i = 0; i < ids.length; i++) {
			layout.findViewById(ids[i]).setOnClickListener(new PopupItemClickListener2(this, year, month, day, employeeId, popup, i));
		}
		// The employee item is hidden when neither the menu nor the filter has an employee.
		if (employeeId < 0 && selectedEmployeeId == -1L) {
			layout.findViewById(R.id.day_menu_employee).setVisibility(View.GONE);
		}
		dialog.show(this, anchor, AppUtils.getThemeIndex(this));
	}

	public void startNewAppointment(int year, int month, int day, int hour, int minute, long employeeId) {
		Intent intent = new Intent(this, AddAppointmentActivity.class);
		intent.putExtra("year", year);
		intent.putExtra("month", month);
		intent.putExtra("day", day);
		intent.putExtra("hour", hour);
		intent.putExtra("minute", minute);
		intent.putExtra("eid", employeeId);
		// Grid changes show through onResume, which reloads after the form returns.
		startActivityForResult(intent, getResources().getInteger(R.integer.ADD_APPOINTMENT_ACTIVITY_ID));
	}

	public void editAppointment(long appointmentId) {
		Intent intent = new Intent(this, AddAppointmentActivity.class);
		intent.putExtra("appointment_db_id", appointmentId);
		startActivityForResult(intent, getResources().getInteger(R.integer.ADD_APPOINTMENT_ACTIVITY_ID));
	}

	/** Moves an appointment of the grid to the cached row, or puts a copy of it there. */
	public void toCache(long rsvId, ContentValues cv, boolean copy) {
		int inCache = getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE);
		long empId = cv.getAsLong(getString(R.string.tc_rsv_emp_id));
		if (copy) {
			// The copy drops _ID so the insert gets a new row. The original stays.
			ContentValues copyCv = new ContentValues(cv);
			copyCv.remove(BaseColumns._ID);
			copyCv.put(getString(R.string.tc_rsv_state), inCache);
			AppUtils.insertReservation(copyCv, this, dbHelper);
		} else {
			// -1 for every date and time field.
			AppUtils.moveReservation(this, dbHelper, rsvId, inCache, empId, -1, -1, -1, -1, -1);
		}
		FooterTimerController.hideFooterInfobar(this);
		showMainButtons();
		reloadGrid();
	}

	/**
	 * Places a cached appointment (or a copy of it) at the chosen time slot: slotYear/Month/Day,
	 * selectedHour:selectedMinute, for slotEmployeeId (or its own employee when none is chosen).
	 */
	public void placeAppointment(long rsvId, boolean copy) {
		ContentValues cv = readAppointment(rsvId);
		if (cv == null || selectedHour < 0) {
			return;
		}
		int stateOk = getResources().getInteger(R.integer.APPOINTMENT_STATE_OK);
		// With no slot employee the appointment keeps its own employee.
		long empId = slotEmployeeId >= 0 ? slotEmployeeId : cv.getAsLong(getString(R.string.tc_rsv_emp_id));
		if (copy) {
			int duration = durationOf(cv);
			Calendar end = Calendar.getInstance();
			end.set(slotYear, slotMonth, slotDay, selectedHour, selectedMinute, 0);
			// Example: 10:30 with 45 minutes ends 11:15.
			end.add(Calendar.MINUTE, duration);
			ContentValues copyCv = new ContentValues(cv);
			copyCv.remove(BaseColumns._ID);
			copyCv.put(getString(R.string.tc_rsv_state), stateOk);
			copyCv.put(getString(R.string.tc_rsv_emp_id), empId);
			copyCv.put(getString(R.string.tc_rsv_year), slotYear);
			copyCv.put(getString(R.string.tc_rsv_month), slotMonth);
			copyCv.put(getString(R.string.tc_rsv_day), slotDay);
			copyCv.put(getString(R.string.tc_rsv_hour), selectedHour);
			copyCv.put(getString(R.string.tc_rsv_minute), selectedMinute);
			// Only the end's hour and minute are stored, so an end past midnight reads as an early
			// hour.
			copyCv.put(getString(R.string.tc_rsv_end_hour), end.get(Calendar.HOUR_OF_DAY));
			copyCv.put(getString(R.string.tc_rsv_end_minute), end.get(Calendar.MINUTE));
			AppUtils.insertReservation(copyCv, this, dbHelper);
		} else {
			AppUtils.moveReservation(this, dbHelper, rsvId, stateOk, empId, slotYear, slotMonth, slotDay, selectedHour, selectedMinute);
		}
		FooterTimerController.hideFooterInfobar(this);
		showMainButtons();
		reloadGrid();
	}

	/** The text for a message to the customer: the simple template with its placeholders filled. */
	public String buildMessage(ContentValues cv, long personId) {
		String message = nonNull(AppDatabaseSetup.getConfigValue(this, getString(R.string.appCfg_msgSimpleTemplate)));
		Calendar start = startOf(cv);
		// replace changes every occurrence of a placeholder.
		message = message.replace(getString(R.string.smsPattern_date),
				BackupUtils.formatDayName(start) + " " + BackupUtils.formatDate(start) + " " + BackupUtils.formatTime(this, start));
		message = message.replace(getString(R.string.smsPattern_duration), BackupUtils.formatDuration(this, durationOf(cv)));
		// Without a customer, the name placeholders stay in the text.
		if (personId >= 0) {
			message = message.replace(getString(R.string.smsPattern_fname), AppUtils.getUserDisplayName(0, personId, this, dbHelper));
			message = message.replace(getString(R.string.smsPattern_name), AppUtils.getUserDisplayName(1, personId, this, dbHelper));
		}
		long empId = cv.getAsLong(getString(R.string.tc_rsv_emp_id));
		// Without an employee, the employee placeholder stays.
		if (empId >= 0) {
			message = message.replace(getString(R.string.smsPattern_employee), BackupUtils.employeeName(empId, this, dbHelper));
		}
		message = message.replace(getString(R.string.smsPattern_signature),
				nonNull(AppDatabaseSetup.getConfigValue(this, getString(R.string.app_cfg_param_sms_sign))));
		return message;
	}

	/** The message dialog; send hands the text to MultiActionHandler 1 (the SMS companion app). */
	public void showSmsDialog(String tel, String name, String text) {
		final TitleDialog dialog = new TitleDialog(this, R.style.custom_dialog_style);
		dialog.setContentView(R.layout.main_sms_dlg);
		dialog.setTitle(name);
		AppUtils.applyDialogTitleStyle(dialog);
		((EditText) dialog.findViewById(R.id.msg_text_et)).setText(text);
		// Three parallel lists: the same index holds one recipient's name, number and empty key.
		SortedPairList recipients = new SortedPairList();
		recipients.values = new ArrayList();
		recipients.secondaryKeys = new ArrayList();
		recipients.primaryKeys = new ArrayList();
		recipients.values.add(name);
		recipients.secondaryKeys.add(tel);
		recipients.primaryKeys.add("");
		dialog.findViewById(R.id.send_msg_btn).setOnClickListener(
				new ActionClickListener(dialog, new MultiActionHandler(1, this, recipients)));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}

	/** All columns of one appointment row, or null. */
	public ContentValues readAppointment(long rsvId) {
		Cursor cursor = dbHelper.getReadableDatabase().query(getString(R.string.db_tbl_reservation), null,
				BaseColumns._ID + " = ?", new String[]{"" + rsvId}, null, null, null);
		ContentValues cv = null;
		if (cursor != null && cursor.moveToFirst()) {
			cv = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(cursor, cv);
		}
		if (cursor != null) {
			cursor.close();
		}
		return cv;
	}

	public Calendar startOf(ContentValues cv) {
		Calendar c = Calendar.getInstance();
		// The stored month counts from 0, as Calendar.MONTH does.
		c.set(cv.getAsInteger(getString(R.string.tc_rsv_year)), cv.getAsInteger(getString(R.string.tc_rsv_month)),
				cv.getAsInteger(getString(R.string.tc_rsv_day)), cv.getAsInteger(getString(R.string.tc_rsv_hour)),
				cv.getAsInteger(getString(R.string.tc_rsv_minute)), 0);
		return c;
	}

	public int durationOf(ContentValues cv) {
		return BackupUtils.getMinutesBetween(cv.getAsInteger(getString(R.string.tc_rsv_hour)),
				cv.getAsInteger(getString(R.string.tc_rsv_minute)), cv.getAsInteger(getString(R.string.tc_rsv_end_hour)),
				cv.getAsInteger(getString(R.string.tc_rsv_end_minute)));
	}

	/** The label of a cached appointment: its title, else its customers. */
	public String labelOf(ContentValues cv) {
		String label = nonNull(cv.getAsString(getString(R.string.tc_rsv_title)));
		// An empty title falls back to the customers' names.
		if (label.isEmpty()) {
			label = DayViewBuilder.buildPersonNames(this, dbHelper, nonNull(cv.getAsString(getString(R.string.tc_rsv_persons_list))));
		}
		return label;
	}

	public static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
