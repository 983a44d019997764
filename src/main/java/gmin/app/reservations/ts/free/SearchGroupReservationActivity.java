/*
 * Lets the user pick an employee and search reservations over a period read from stored settings,
 * and shows that period in the header. Every search goes through runSearch, which cancels a
 * still-running ReservationLoadTask before starting a new one for selectedId. onStart clears the
 * result rows and searches again, so each return to the screen reloads the list. The launching
 * intent must carry a mode extra "m"; in mode 1 with a customer id "cid", the employee is
 * preselected and searched at once. Menu actions and the directory-access result both reach
 * SearchGroupMessageHandler instances, and an ad is shown unless a purchase is recorded.
 */
package gmin.app.reservations.ts.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import app.absences.ui.ReportCheckedChangeListener;

import app.config.AppDatabaseSetup;

import java.util.Calendar;

import app.backup2.ActionLauncher;

import app.permission.PermissionHelper;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.ReservationLoadTask;
import app.backup2.SearchGroupClickListener;
import app.backup2.SearchGroupMessageHandler;

@SuppressLint("Range")
public class SearchGroupReservationActivity extends Activity {
	/**
	 * Static theme colors, overwritten by each onCreate and shared across all instances.
	 */
	public static int textColorR2;
	public static int textColorR3;
	public static int textColorR4;
	public static int textColorR6;
	public static int textColorTrd;

	public final Handler handler = new Handler();	
	/**
	 * Holds the current search task; runSearch and onDestroy cancel it before it is replaced or
	 * dropped.
	 */
	public ReservationLoadTask searchTask = null;

	public DbHelper dbHelper = null;
	public ContentValues filterValues = null;
	public int mode;
	public long customerId;
	public Button serviceButton = null;
	/**
	 * -1 means no employee is chosen; showEmployeeName sets it, and each new ReservationLoadTask
	 * receives it.
	 */
	public long selectedId = -1;
	public int selectedRowIndex=-1;
	/**
	 * Filled in onCreate from stored period millis; the boolean passed to getStoredPeriodMillis is
	 * true for the start bound and false for the end bound.
	 */
	public Calendar fromDate = null;
	public Calendar toDate = null;

	public AdView adView;

	public SearchGroupReservationActivity() {
		super();
	}
	
	public final SearchGroupReservationActivity activity = this;
	
	public final void runSearch(View v) {

		// Only the search button's id starts a search; any other view does nothing.
		switch (v.getId()) {  

		case R.id.search_btn:
			// The old task is cancelled before the field is overwritten, so no earlier task is
			// left running without a reference.
			if (searchTask != null && !searchTask.isCancelled()) {
				searchTask.cancel(true);
			}
			searchTask = new ReservationLoadTask(this, handler, selectedId, 0);
			searchTask.execute();
			break;
				
		}
	}
	
	@Override  
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		AppUtils.applyTheme(this);
		AppUtils.getThemeAttrColor(this, R.attr.textColor_r1);
		textColorR2 = AppUtils.getThemeAttrColor(this, R.attr.textColor_r2);
		textColorR3 = AppUtils.getThemeAttrColor(this, R.attr.textColor_r3);
		textColorR4 = AppUtils.getThemeAttrColor(this, R.attr.textColor_r4);
		AppUtils.getThemeAttrColor(this, R.attr.textColor_r5);
		textColorR6 = AppUtils.getThemeAttrColor(this, R.attr.textColor_r6);
		textColorTrd = AppUtils.getThemeAttrColor(this, R.attr.textColor_trd);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_group_reservations_layout);
		
		// Without a recorded purchase, the ad view loads a request and is shown. With one, the
		// view is hidden and adView stays null, which the lifecycle methods check for.
		if (!BackupUtils.isPurchased(this)) {
			adView = (AdView) findViewById(R.id.adView);
			adView.b(AppUtils.buildAdRequest(this));
			findViewById(R.id.adView).setVisibility(View.VISIBLE);		
		}
		else {
			findViewById(R.id.adView).setVisibility(View.GONE);
		}
		
		filterValues = AppDatabaseSetup.loadConfig(getApplicationContext());
		dbHelper = new DbHelper(getApplicationContext());

		// finish() does not end onCreate, so with no mode extra the rest of the setup still runs
		// before the activity closes.
		mode=getIntent().getIntExtra("m", -1);
		if (mode == -1) {
			finish();
		}
		// Defaults to -1 when absent, and is only used below together with mode 1.
		customerId=getIntent().getLongExtra("cid", -1);
		
		serviceButton=(Button)findViewById(R.id.srchPerSrvc_service_spinner_btn);
		
		serviceButton.setOnClickListener(new SearchGroupClickListener(this, 0));
		
		ImageView searchViewBtn = (ImageView)findViewById(R.id.search_btn);
		searchViewBtn.setOnClickListener(new SearchGroupClickListener(this, 1));
		
		((RelativeLayout)findViewById(R.id.allCboxRow_ll)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.cb_rows_ll)).setVisibility(View.GONE);

		((CheckBox)activity.findViewById(R.id.all_cb)).setOnCheckedChangeListener(new ReportCheckedChangeListener(activity, 2));
		
		((ImageButton)findViewById(R.id.delBtn_btn)).setOnClickListener(new SearchGroupClickListener(this, 2));
		// The delete button starts hidden, like the checkbox rows above, while the ok button is
		// shown.
		findViewById(R.id.delBtn_btn).setVisibility(View.GONE);

		findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);
		((ImageButton)findViewById(R.id.ok_btn)).setOnClickListener(new SearchGroupClickListener(this, 3));

		if (fromDate ==null) {
			fromDate = Calendar.getInstance();
			long time = BackupUtils.getStoredPeriodMillis(getApplicationContext(), true);
			fromDate.setTimeInMillis(time);
		}
		if (toDate ==null) {
			toDate = Calendar.getInstance();
			long time = BackupUtils.getStoredPeriodMillis(getApplicationContext(), false);
			toDate.setTimeInMillis(time);
		}
				
		((TextView)findViewById(R.id.hdr_label)).setText(BackupUtils.formatDate(fromDate) + "  -  " + BackupUtils.formatDate(toDate));

		findViewById(R.id.menu_btn).setOnClickListener(new SearchGroupClickListener(this, 4));

		// Mode 1 gives the service button the employee background; the text color set here is then
		// replaced by the theme index check below.
		if (mode == 1) {
			serviceButton.setBackgroundResource(AppUtils.getThemeAttrResId(activity, R.attr.employee_btn_bg));
			serviceButton.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalDaysBarDayBtnTextColor));
		}

		((Button)findViewById(R.id.srchPerSrvc_service_spinner_btn)).setText("?");
		
		// Themes with an index below 4 get white button text and the others black;
		// showEmployeeName applies the same rule.
		if (AppUtils.getThemeIndex(activity) < 4) {
			serviceButton.setTextColor(Color.WHITE);
		}
		else {
			serviceButton.setTextColor(Color.BLACK);
		}

		// Preselected search: onStart runs another search right after onCreate, and runSearch
		// cancels this one first if it is still running.
		if (mode == 1 && customerId != -1) {
			selectedId = customerId;
			showEmployeeName(selectedId);
			runSearch(findViewById(R.id.search_btn));
		}

	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		// Shows ActionLauncher's own menu wired to saveHandler, then returns false so the system
		// options menu is not displayed.
		ActionLauncher menuLauncher = new ActionLauncher(14);
		menuLauncher.show(activity, saveHandler, false);
		
		return false;
	}
	
	/**
	 * The three handlers differ only in the mode passed to SearchGroupMessageHandler; as field
	 * initializers they exist before onCreate.
	 */
	public final SearchGroupMessageHandler initialHandler = new SearchGroupMessageHandler(this, 0);

	public final SearchGroupMessageHandler saveHandler = new SearchGroupMessageHandler(this, 1);

	public final SearchGroupMessageHandler clearHandler = new SearchGroupMessageHandler(this, 2);

	@Override
	public final void onDestroy () {
		// Cleanup runs before super.onDestroy: the ad, any running search and the database helper
		// are released.
		if (adView != null) {
			adView.destroy();
		}
		
		if (searchTask != null && !searchTask.isCancelled()) {
			searchTask.cancel(true);
		}
		searchTask = null;
				
		if (dbHelper != null) { dbHelper.close(); }
		
		// The result carries -1 for year, month and day, plus an empty time string.
		Intent backIntent = new Intent();
		backIntent.putExtra("to_year", -1);
		backIntent.putExtra("to_month", -1);
		backIntent.putExtra("to_day", -1);
		backIntent.putExtra("to_time", "");

		setResult(Activity.RESULT_OK, backIntent);

		super.onDestroy();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Only request code 17032 with RESULT_OK is handled; any other result is ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == 17032) {

			PermissionHelper.saveAppDirFromResult(this, data);
			
			// Access is checked again after saving the directory; without it, nothing is migrated
			// or saved.
			if (PermissionHelper.hasAppDirAccess(this.getApplicationContext())) {
				
				AppDatabaseSetup.migrateBackupPath(getApplicationContext());
				
				// handleMessage is called directly, so the save runs synchronously on this thread
				// instead of being queued; arg1 carries the save menu id.
				Message msg = new Message();
				msg.arg1 = R.id.srch_opt_save;
				saveHandler.handleMessage(msg);
			}
		}
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Fires the click listener that onCreate set on search_btn.
		SearchGroupReservationActivity.this.findViewById(R.id.search_btn).performClick();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
	
	@Override
	public final void onPause() {
		// The ad is paused before super.onPause, mirroring onResume, which resumes it after
		// super.onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	public final void onStart() {
		super.onStart();	
		
		((LinearLayout)findViewById(R.id.cb_rows_ll)).removeAllViews();
		((LinearLayout)findViewById(R.id.text_rows_ll)).removeAllViews();
		// Result rows are cleared first, then a new search refills them on every start.
		runSearch(findViewById(R.id.search_btn));
	}
	
	public final void showEmployeeName(long id) {
		// Reads the name using the tc_emp_name string resource as the key, so dbHelper must
		// already be open from onCreate.
		String employeeName = BackupUtils.loadEmployee(id, activity, dbHelper).getAsString(getString(R.string.tc_emp_name));
		
		serviceButton.setBackgroundResource(AppUtils.getThemeAttrResId(activity, R.attr.employee_btn_bg));
		if (AppUtils.getThemeIndex(activity) < 4) {
			serviceButton.setTextColor(Color.WHITE);
		}
		else {
			serviceButton.setTextColor(Color.BLACK);
		}
		serviceButton.setText(employeeName);

		// Stored last, so the next runSearch searches for this employee.
		selectedId = id;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Activity activity = SearchGroupReservationActivity.this;
			// back first leaves the checkbox selection mode, if it is shown
			if (activity.findViewById(R.id.cb_rows_ll).getVisibility() == View.VISIBLE) {
			
				// In selection mode, back re-runs the search, toggles selection mode off and
				// consumes the key.
				findViewById(R.id.search_btn).performClick();
				BackupUtils.toggleSelectionMode(activity);
				return true;

			} else {

				// Outside selection mode, the activity finishes with RESULT_OK and no data.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				return true;
			}
		}

		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
