/*
 * Weekly calendar screen for employee absences, built around a static selectedDate that holds the
 * day being shown. shiftWeek moves that date by seven days, staying within the years 1971 to 2100,
 * and updateDateLabel writes it onto the header button. Every date change, every onStart and every
 * OK result from the absence editor starts a new LoadTask after cancelling any task still running.
 * onActivityResult also handles request code 0x4288: it stores the returned app directory through
 * PermissionHelper and, once access is confirmed, migrates the backup path and sends a message to
 * notifier. onCreate attaches the five header and footer buttons to EmployeeAbsencesClickListener
 * with codes 0 to 4.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import app.absences.ui.LoadTask;

import app.config.AppDatabaseSetup;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeAbsencesClickListener;
import app.backup2.ErrorMessageHandler;
import app.backup2.FooterTimerController;
import app.backup2.ScrollSync;

import app.permission.PermissionHelper;


import java.util.Calendar;

public class EmployeeAbsencesAct extends AppCompatActivity {

	public final EmployeeAbsencesAct activity = this;

	public DbHelper dbHelper;
	public AppDatabaseSetup cfgHelper;

	/**
	 * Every onCreate resets this to the current moment, and shiftWeek and updateDateLabel both
	 * read it. Because it is static, its value survives the instance and is shared across
	 * instances.
	 */
	public static Calendar selectedDate;  // static: it's a class field, not an instance field

	public final Handler handler = new Handler();
	
	/**
	 * At most one load is kept live: each reload path cancels the previous task before replacing
	 * this reference.
	 */
	public LoadTask loadTask = null;

	public final ErrorMessageHandler notifier = new ErrorMessageHandler(3);

	/**
	 * The direction comes from the clicked view's id. The left arrow gives -1, and any other view,
	 * including the right arrow, gives +1.
	 */
	public void shiftWeek(View clickedButton) {
		int dm;
		int rid = clickedButton.getId();
		if ( rid == R.id.date_arr_left)
			dm = -1;
		else
			dm = 1;  // right

		// new date is compared vs this one
		Calendar changedDate = Calendar.getInstance();
		// The shift is computed on a copy so that selectedDate stays unchanged if the range check
		// below rejects the new date.
		changedDate.setTimeInMillis(selectedDate.getTimeInMillis());
		changedDate.set(Calendar.SECOND, 0);
		changedDate.set(Calendar.HOUR_OF_DAY, 1);

		// week arrows: advance week at a time
		changedDate.add(Calendar.DATE, dm*7);  // minus/plus 1 week

		// selectedDate is the app global updated date
		final int minY = 1971; final int maxY = 2100;	// allowed year span range
		// An out-of-range target abandons the shift silently. For example, moving left from 3 Jan
		// 1971 gives 27 Dec 1970; its year 1970 is below 1971, so the date, the label and the data
		// all stay as they were.
		if (changedDate.get(Calendar.YEAR) < minY)
			return;
		if (changedDate.get(Calendar.YEAR) > maxY)
			return;

		// Only year, month and day are copied back from changedDate. The time is fixed at
		// 00:01:00, and the same shared Calendar object is updated in place rather than replaced.
		selectedDate.set(Calendar.SECOND, 0);
		selectedDate.set(Calendar.MINUTE, 1);
		selectedDate.set(Calendar.HOUR_OF_DAY, 0);
		selectedDate.set(Calendar.YEAR, changedDate.get(Calendar.YEAR));
		selectedDate.set(Calendar.MONTH, changedDate.get(Calendar.MONTH));
		selectedDate.set(Calendar.DAY_OF_MONTH, changedDate.get(Calendar.DAY_OF_MONTH));
		
		// retrieve day of week for new date
		int dow = changedDate.get(Calendar.DAY_OF_WEEK);
		final Context c = activity;
		String weekDayName;
		switch (dow) {
			case Calendar.SUNDAY : weekDayName = c.getString(R.string.text_weekday_Sun); break;
			case Calendar.MONDAY : weekDayName = c.getString(R.string.text_weekday_Mon); break;
			case Calendar.TUESDAY : weekDayName = c.getString(R.string.text_weekday_Tue); break;
			case Calendar.WEDNESDAY : weekDayName = c.getString(R.string.text_weekday_Wed); break;
			case Calendar.THURSDAY : weekDayName = c.getString(R.string.text_weekday_Thu); break;
			case Calendar.FRIDAY : weekDayName = c.getString(R.string.text_weekday_Fri); break;
			case Calendar.SATURDAY : weekDayName = c.getString(R.string.text_weekday_Sat); break;
			default: weekDayName = "";
		}

		updateDateLabel();  // updates button label

		// Cancelling first stops a slower load from an earlier week from finishing after the new
		// one starts.
		if (loadTask != null && ! loadTask.isCancelled()) 
			loadTask.cancel(true);

		loadTask = new LoadTask(activity, handler, 1);
		loadTask.execute();
	}


	/**
	 * Builds a fresh Calendar at 01:00 on the selected day and shows "dayName - date" on the date
	 * button, using BackupUtils for both parts of the text.
	 */
	public void updateDateLabel() {
		Calendar d = Calendar.getInstance();
		d.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), 1, 0);
		
		final Context context = getApplicationContext();
		String dayName = BackupUtils.formatDayName(d);
		String dateStr = BackupUtils.formatDate(d);
        dateStr = dayName + " - " + dateStr;
		
        Button b = (Button) findViewById(R.id.date_buttonH);
        b.setText(dateStr);
	}


	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == android.app.Activity.RESULT_OK){
			final Activity k = activity; final Resources rs = k.getResources();
			// The 0x4288 code carries the app directory choice. The backup path is migrated and
			// the srch_opt_save message is handed straight to notifier.handleMessage only if
			// access is confirmed afterwards.
			boolean b = requestCode == 0x4288 ;
			if (b) {
				PermissionHelper.saveAppDirFromResult(k, data);
				if (PermissionHelper.hasAppDirAccess(getApplicationContext())) {
					AppDatabaseSetup.migrateBackupPath(getApplicationContext());

					final Message m = new Message();
					m.arg1 = R.id.srch_opt_save;
					notifier.handleMessage(m);
				}
			}
			else {
				// Any other code reloads data only when it matches the EDIT_ABSENCE_ACTIVITY_ID
				// resource integer. Results that are not RESULT_OK are ignored entirely.
				int reqId1 = rs.getInteger(R.integer.EDIT_ABSENCE_ACTIVITY_ID);
				if (requestCode == reqId1) {
					if (loadTask != null && ! loadTask.isCancelled()) 
						loadTask.cancel(true);

					loadTask = new LoadTask(activity, handler, 1);
					loadTask.execute();
				}
			}
		}
	}
	
	
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);
	}
	

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Activity k = activity;
		AppUtils.applyTheme(k);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.employee_absence_cal_act);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);

		cfgHelper  = new AppDatabaseSetup(k);
		dbHelper = new DbHelper(k);

		// Each new screen starts on the current day, replacing any value left in the static field
		// from an earlier instance.
		selectedDate = Calendar.getInstance();
		
		// Listener codes: 0 for the left arrow, 1 for the right arrow, 2 for the date button, 3
		// for htm_btn and 4 for ok.
		ImageButton ht = (ImageButton) findViewById(R.id.date_arr_left);
		ht.setOnClickListener(new EmployeeAbsencesClickListener(this, 0));
				
		ht = (ImageButton) findViewById(R.id.date_arr_right);
		ht.setOnClickListener(new EmployeeAbsencesClickListener(this, 1));
		
		
		Button ba = (Button) findViewById(R.id.date_buttonH);
		ba.setOnClickListener(new EmployeeAbsencesClickListener(this, 2));
		
		
		View h = findViewById(R.id.htm_btn);
		h.setOnClickListener(new EmployeeAbsencesClickListener(this, 3));
		
		h = findViewById(R.id.ok_btn);
		h.setOnClickListener(new EmployeeAbsencesClickListener(this, 4));
		


		ScrollSync.bindHorizontal(activity);
		
		ScrollSync.bindVertical(activity);
		
				
		new FooterTimerController().setupFooterButtons(activity);
     }
    

	@Override
	public void onDestroy() {
		if (dbHelper != null)
			dbHelper.close();
		super.onDestroy();
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	
	@Override
	public void onStart () {
		super.onStart();
	
		// onStart runs after onCreate and again on every return to the screen, so the label and
		// data are refreshed each time. A reload started by onActivityResult can cancel the one
		// started here.
		updateDateLabel();

		if (loadTask != null && ! loadTask.isCancelled()) 
			loadTask.cancel(true);

		loadTask = new LoadTask(activity, handler, 1);
		loadTask.execute();
    }
    
}
