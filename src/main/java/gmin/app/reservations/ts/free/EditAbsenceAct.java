/*
 * Lets the user enter or edit an absence, made up of an employee name, a from date, a to date and
 * a description. onCreate reads the ids and an optional start day from the intent, shows the
 * delete button only for an existing absence, and hands all button clicks to AbsenceEditClick.
 * onStart then fills the form once, either from the stored absence row or, for a new absence, from
 * the employee id and the given or current day. The two dates are kept in the static fromCalendar
 * and toCalendar, and setDateButtonText writes them onto the from and to buttons.
 */
package gmin.app.reservations.ts.free;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.backup2.AbsenceEditClick;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.FooterTimerController;
import app.backup2.MessageDispatcher;

import s.e;

import java.util.Calendar;
import java.util.Locale;

/** 
 *  Dialog layout to enter absent employee and 2 dates 
 */
public class EditAbsenceAct extends AppCompatActivity {
	
	public final EditAbsenceAct activity = this;
	public final MessageDispatcher dateListener = new MessageDispatcher(3, this);
	public DbHelper dbHelper;
	
	public AdView adView;
	
	/**
	 * Employee id for a new absence, from the ei extra. onStart uses it only when absenceId is -1.
	 */
	public long editEntryId = -1;
	/**
	 * Id of the absence being edited, from the ai extra. A value of -1 means a new absence and
	 * hides the delete button.
	 */
	public long absenceId = -1;
	/** Set once the form has been filled, so later onStart calls keep the user's edits. */
	public boolean formLoaded = false;
	
	/**
	 * Optional day for a new absence, from the y, m and d extras. All three must be present to
	 * replace today's date.
	 */
	public int initialYear = -1;
	public int initialMonth = -1;
	public int initialDay = -1;
	
	/**
	 * Static, so these are held by the class rather than the instance. Each onCreate replaces both
	 * with calendars set to the current time.
	 */
	public static Calendar fromCalendar;
	public static Calendar toCalendar;

	public EditAbsenceAct() {
		new Handler();
	}
	
	/**
	 * Builds the label from the locale's abbreviated weekday cut to two letters, the first
	 * uppercased and the second lowercased, followed by the day, short month and year. A
	 * one-letter weekday name is kept as its single uppercased letter. Nothing is written if the
	 * id does not resolve to a Button.
	 */
	public final void setDateButtonText(int btnId, Calendar cal) {
		
		// two-letter weekday followed by the date, e.g. "Mo,  24 May 2021"
		String dtStrOut = String.format(Locale.getDefault(), "%ta", cal, cal); 
		String dayStr = dtStrOut.substring(0, 1).toUpperCase();
		if (dtStrOut.length() > 1) {
			dayStr = e.c(dayStr).append(String.format(Locale.getDefault(), "%ta", cal, cal).substring(1, 2).toLowerCase()).toString();
		}
		dtStrOut = e.d(dayStr, ",  ").append(String.format(Locale.getDefault(), "%te %tb %tY", cal, cal, cal)).toString();
		if (activity.findViewById(btnId) instanceof Button) {
			((Button)activity.findViewById(btnId)).setText(dtStrOut);
		}
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppUtils.applyTheme(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_absence_act);
		
		AppUtils.applyHeaderColor(activity, R.id.act_layout);
		
		// When isPurchased returns false, the ad view is loaded and shown. Otherwise it is hidden
		// and adView stays null, which the lifecycle methods check before using it.
		boolean needRenewal = BackupUtils.isPurchased(activity);
		if (!needRenewal) {
			adView = (AdView)findViewById(R.id.adView);
		    adView.b(AppUtils.buildAdRequest(activity));
		    findViewById(R.id.adView).setVisibility(View.VISIBLE);
		} else {
		    findViewById(R.id.adView).setVisibility(View.GONE);
		}

		dbHelper = new DbHelper(activity);
		fromCalendar = Calendar.getInstance();
		toCalendar = Calendar.getInstance();
		
		editEntryId = getIntent().getLongExtra("ei", -1);
		absenceId = getIntent().getLongExtra("ai", -1);
		initialYear = getIntent().getIntExtra("y", -1);
		initialMonth = getIntent().getIntExtra("m", -1);
		initialDay = getIntent().getIntExtra("d", -1);
		((Button) findViewById(R.id.from_btn)).setOnClickListener(new AbsenceEditClick(this, 0));
		((Button) findViewById(R.id.to_btn)).setOnClickListener(new AbsenceEditClick(this, 1));
		if (absenceId != -1) {
			((ImageButton) activity.findViewById(R.id.delete_btn)).setVisibility(View.VISIBLE);
			((ImageButton) activity.findViewById(R.id.delete_btn)).setOnClickListener(new AbsenceEditClick(this, 2));
		} else {
			((ImageButton) activity.findViewById(R.id.delete_btn)).setVisibility(View.GONE);
		}
		((ImageButton) findViewById(R.id.cancel_btn)).setOnClickListener(new AbsenceEditClick(this, 3));
		((ImageButton) findViewById(R.id.ok_btn)).setOnClickListener(new AbsenceEditClick(this, 4));
		
		new FooterTimerController().setupFooterButtons(activity);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		if (adView != null) {
		    adView.d();
		}
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		if (adView != null) {
		    adView.c();
		}
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		if (formLoaded) return;
		formLoaded = true;
		long empId = -1;
		if (absenceId != -1) {
			ContentValues cv = AppUtils.getAbsenceValues(absenceId, activity, dbHelper);
			// If the absence row cannot be loaded, the method returns with the name and date
			// buttons unfilled. formLoaded is already true, so later starts do not try again.
			if (cv == null) {
				return;
			}
			empId = cv.getAsLong(activity.getString(R.string.tc_absence_employee_id));
			fromCalendar.setTimeInMillis(cv.getAsLong(activity.getString(R.string.tc_absence_from_ts)));
			toCalendar.setTimeInMillis(cv.getAsLong(activity.getString(R.string.tc_absence_to_ts)));
			((EditText) activity.findViewById(R.id.descr)).setText(cv.getAsString(activity.getString(R.string.tc_absence_descr)));
		} else if (editEntryId != -1) {
			empId = editEntryId;
			// A new absence covers one day: from is set to 00:01:00 and to is set to 23:00:00, on
			// the day from the extras or otherwise today. Milliseconds are left unchanged.
			fromCalendar.set(Calendar.SECOND, 0);
			fromCalendar.set(Calendar.MINUTE, 1);
			fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
			toCalendar.set(Calendar.SECOND, 0);
			toCalendar.set(Calendar.MINUTE, 0);
			toCalendar.set(Calendar.HOUR_OF_DAY, 23);
			if (initialYear != -1 && initialMonth != -1 && initialDay != -1) {
				fromCalendar.set(Calendar.YEAR, initialYear);
				fromCalendar.set(Calendar.MONTH, initialMonth);
				fromCalendar.set(Calendar.DATE, initialDay);
				toCalendar.set(Calendar.YEAR, initialYear);
				toCalendar.set(Calendar.MONTH, initialMonth);
				toCalendar.set(Calendar.DATE, initialDay);
			}
		} else {
			// With neither id given, the activity reports result code 0 and finishes.
			activity.setResult(0);
			finish();
		}
		ContentValues empCv = BackupUtils.loadEmployee(empId, activity, dbHelper);
		initialYear = getIntent().getIntExtra("y", -1);
		initialMonth = getIntent().getIntExtra("m", -1);
		initialDay = getIntent().getIntExtra("d", -1);
		String empName = empCv.getAsString(activity.getString(R.string.tc_emp_name));
		((TextView)findViewById(R.id.name)).setText(empName);
		setDateButtonText(R.id.from_btn, fromCalendar);
		setDateButtonText(R.id.to_btn, toCalendar);
	}
	
	@Override
	public final void onDestroy() {
		// Releases the ad view if one was set up and closes the database helper before the
		// superclass teardown.
		if (adView != null) {
			adView.a();
		}
		
		if (dbHelper != null) {
			dbHelper.close();
		}

		super.onDestroy();
	}
	
}
