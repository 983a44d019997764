/*
 * Lists reservations found for one resource; the intent's mode picks the search: 0, 1 per group or
 * 2 per employee. onCreate runs its setup only when the intent carries "m". The setup opens a
 * DbHelper, wires the header, search, menu and edit buttons to SearchResultClickListener codes,
 * and loads the stored search period. startSearch replaces any running SearchLoadTask with a new
 * one whose kind follows the mode, handing it this activity and the main-thread handler. The back
 * key first leaves the adapter's selection mode and only then finishes.
 */
package gmin.app.reservations.ts.free.srch2;

import androidx.appcompat.app.AppCompatActivity;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup2.ActionLauncher;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.ValueMap;
import gmin.app.reservations.ts.free.R;
import app.permission.PermissionHelper;
import app.filter.SearchActionHandler;
import app.filter.SearchLoadTask;
import app.filter.SearchResultAdapter;
import app.filter.SearchResultClickListener;
import app.config.AppDatabaseSetup;

import java.util.Calendar;

/**
 * search reservations per resource, v2
 */
public class SearchResourceRsv_v2 extends AppCompatActivity {

	/**
	 * Read from the "m" extra; startSearch and refreshSelectionLabel act only on 0, 1 and 2.
	 */
	public int mode;
	/**
	 * From the "cid" extra and -1 when absent; in mode 2 any other value is preselected and
	 * searched at once.
	 */
	public long customerId;

	/**
	 * At most one task is kept, because starting a search cancels the previous one.
	 */
	public SearchLoadTask searchTask = null;

	/**
	 * Opened in onCreate only when "m" is present and closed in onDestroy; otherwise it stays
	 * null.
	 */
	public DbHelper dbHelper = null;

	// account configuration
	public ContentValues accountId = null;

	// selectedId used for combo filters (employee, group, etc)
	public long selectedId = -1;

	// map of displayed choices
	public final ValueMap choiceMap = new ValueMap();

	// date interval for searching
	public Calendar fromDate = null;
	/**
	 * Both are null in a new instance until onCreate fills them from the stored period.
	 */
	public Calendar toDate = null;

	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper; it is
	 * passed to every SearchLoadTask.
	 */
	public final Handler handler = new Handler();

	public final SearchResourceRsv_v2 self = this;

	/**
	 * All three share the SearchActionHandler type with codes 0, 1 and 2; onActivityResult also
	 * calls saveHandler directly to repeat a save.
	 */
	public final SearchActionHandler menuHandler = new SearchActionHandler(this, 0);
	public final SearchActionHandler saveHandler = new SearchActionHandler(this, 1);

	public final SearchActionHandler dayHandler = new SearchActionHandler(this, 2);

	// recycler view
	public RecyclerView rowsRecycler;
	public LinearLayoutManager layoutManager;
	public SearchResultAdapter rowsAdapter;

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// The task receives this activity, including its public dbHelper, so it is cancelled, with
		// interruption, before the helper is closed.
		if (searchTask != null && !searchTask.isCancelled())
			searchTask.cancel(true);
		searchTask = null;
		if (this.dbHelper != null)
			this.dbHelper.close();

		// return
		Intent ret = new Intent();
		ret.putExtra("y", -1);
		ret.putExtra("m", -1);
		ret.putExtra("d", -1);
		ret.putExtra("to_time", "");
		setResult(RESULT_OK, ret);

	}

	@Override
	public final void onPause() {
		super.onPause();

	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onStart() {
		super.onStart();

	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.applyTheme(self);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.search_resource_rsv_v2);
		AppUtils.applyHeaderColor(self, R.id.act_layout);

		if (!BackupUtils.isPurchased(self)) {
			findViewById(R.id.adViewContainer).setVisibility(View.VISIBLE);
			// ad banner
			BackupUtils.showAdBanner(self, (LinearLayout) findViewById(R.id.adViewContainer));
		} else {
			findViewById(R.id.adViewContainer).setVisibility(View.GONE);
		}

		// Without the "m" extra none of this setup runs: there is no database, no listeners and no
		// period.
		if (getIntent().hasExtra("m")) {
			this.mode = getIntent().getIntExtra("m", -1);
			this.customerId = getIntent().getLongExtra("cid", -1);

			accountId = AppDatabaseSetup.loadConfig(getApplicationContext());

			// open db
			dbHelper = new DbHelper(getApplicationContext());

			// recycler view
			layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
			rowsRecycler = findViewById(R.id.rows_recycler_view);
			rowsRecycler.setLayoutManager(layoutManager);

			selectedId = -1;

			// SearchResultClickListener codes 1 to 6 here, plus 0 on the menu button below, tell
			// the buttons apart.
			findViewById(R.id.hdr_from_date_btn).setOnClickListener(new SearchResultClickListener(this, 1));
			findViewById(R.id.hdr_to_date_btn).setOnClickListener(new SearchResultClickListener(this, 2));
			((Button) findViewById(R.id.srchPerSrvc_service_spinner_btn)).setOnClickListener(new SearchResultClickListener(this, 3));

			// search
			((ImageView) findViewById(R.id.search_btn)).setOnClickListener(new SearchResultClickListener(this, 4));

			// edit mode btns
			((ImageButton) findViewById(R.id.delBtn_btn)).setOnClickListener(new SearchResultClickListener(this, 5));
			// Delete stays hidden outside selection mode, and onKeyDown restores this same pair of
			// visibilities when leaving that mode.
			findViewById(R.id.delBtn_btn).setVisibility(View.GONE);
			findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);
			((ImageButton) findViewById(R.id.ok_btn)).setOnClickListener(new SearchResultClickListener(this, 6));

			// set default period
			if (fromDate == null) {
				fromDate = Calendar.getInstance();
				fromDate.setTimeInMillis(BackupUtils.getStoredPeriodMillis(getApplicationContext(), true));
			}
			if (toDate == null) {
				toDate = Calendar.getInstance();
				toDate.setTimeInMillis(BackupUtils.getStoredPeriodMillis(getApplicationContext(), false));
			}
			((TextView) findViewById(R.id.hdr_from_date_btn)).setText(BackupUtils.formatDate(fromDate));
			((TextView) findViewById(R.id.hdr_to_date_btn)).setText(BackupUtils.formatDate(toDate));

			findViewById(R.id.menu_btn).setOnClickListener(new SearchResultClickListener(this, 0));

			// display current selection
			refreshSelectionLabel();

			Object[] customersArray = new String[choiceMap.size()];
			customersArray = choiceMap.values().toArray(customersArray);

			// Mode 2 with a real customer id selects that employee and starts the search at once,
			// as if the search button had been pressed.
			if (mode == 2) {
				if (customerId != -1) {
					selectedId = customerId;

					showEmployeeName(customerId);
					// activate search
					startSearch(findViewById(R.id.search_btn));
				}
			}

		}

	}

	/**
	 * Acts only when given the search button itself, so every caller passes that view. Modes 0, 1
	 * and 2 map to task kinds 1, 3 and 5.
	 */
	public final void startSearch(View viewClicked) {
		if (viewClicked.getId() == R.id.search_btn) {

			if (searchTask != null && !searchTask.isCancelled()) {
				searchTask.cancel(true);
			}
			if (mode == 0) {
				searchTask = new SearchLoadTask(self, handler, 1);
			} else if (mode == 1) {
				// per group
				searchTask = new SearchLoadTask(self, handler, 3);
			} else if (mode == 2) {
				// per employee
				searchTask = new SearchLoadTask(self, handler, 5);
			}
			searchTask.execute();
		}
	}

	/**
	 * An empty employee record leaves the button and selectedId unchanged. The text is white when
	 * the theme index is below 4 and black otherwise.
	 */
	public final void showEmployeeName(long employeeId) {
		ContentValues employee = BackupUtils.loadEmployee(employeeId, self, dbHelper);
		if (employee.size() == 0)
			return;

		String item_label = employee.getAsString(getString(R.string.tc_emp_name));

		Button spinner = (Button) findViewById(R.id.srchPerSrvc_service_spinner_btn);
		spinner.setBackgroundResource(AppUtils.getThemeAttrResId(self, R.attr.employee_btn_bg));
		if (AppUtils.getThemeIndex(self) < 4) {
			spinner.setTextColor(Color.WHITE);
		} else {
			spinner.setTextColor(Color.BLACK);
		}
		spinner.setText(item_label);

		selectedId = employeeId;
	}

	/*
	 * load drop down and display name
	 */
	public final void refreshSelectionLabel() {

		// Mode 1 keeps the current button background when getServantIconRes returns -1, and does
		// nothing at all while selectedId is -1.
		if (mode == 0) {
			// nothing selected
		} else if (mode == 2) {
			// selection / employee
			showEmployeeName(selectedId);
		} else if (mode == 1) {
			if (selectedId != -1) {
				// selection per group
				ContentValues rec = AppUtils.getGroupValuesById(selectedId, self, dbHelper);

				if (rec != null) {
					String item_label = rec.getAsString(getString(R.string.tc_cugrp_name));
					int resBkg = AppUtils.getServantIconRes(self, rec.getAsInteger(getString(R.string.tc_cugrp_const_id)));

					((TextView) findViewById(R.id.srchPerSrvc_service_spinner_btn)).setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
					if (resBkg != -1)
						((Button) findViewById(R.id.srchPerSrvc_service_spinner_btn)).setBackgroundResource(resBkg);
					((Button) findViewById(R.id.srchPerSrvc_service_spinner_btn)).setText(item_label);
				}
			}
		}

	}

	/**
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		// Shows the app's own action list bound to saveHandler; returning false keeps the system
		// options menu from being displayed.
		new ActionLauncher(14).show(this, saveHandler, false);

		return false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// If the adapter is in selection mode, back only leaves that mode and consumes the key;
		// otherwise it sets RESULT_OK and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// edit mode back - cancel editing
			if (rowsAdapter != null && rowsAdapter.selectionMode) {
				rowsAdapter.selectionMode = !rowsAdapter.selectionMode;

				rowsAdapter.notifyDataSetChanged();

				findViewById(R.id.delBtn_btn).setVisibility(View.GONE);
				findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);
				// stop
				return true;
			}

			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onActivityResult(int request_code, int result_code, Intent intent) {
		if (result_code == RESULT_OK) {
			// For request 17032, once the folder result is stored and access confirmed, the save
			// is repeated by calling saveHandler.handleMessage directly with arg1 set to the save
			// option, which runs at once rather than through a message queue. Request 8940 only
			// re-runs the search.
			if (request_code == 17032) {
				PermissionHelper.saveAppDirFromResult(self, intent);
				if (PermissionHelper.hasAppDirAccess(getApplicationContext())) {
					AppDatabaseSetup.migrateBackupPath(getApplicationContext());

					// retry save
					Message msg = new Message();
					msg.arg1 = R.id.srch_opt_save;
					saveHandler.handleMessage(msg);
				}
			} else if (request_code == 8940) {
				// refresh the list
				startSearch(findViewById(R.id.search_btn));
			}
		}

	}

	/**
	 * refresh view on configuration change
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(self, R.id.act_layout);

		// performClick goes through the search button's listener, so the list reloads without
		// recreating the activity; if onCreate skipped its setup, no listener is attached and
		// nothing is searched.
		findViewById(R.id.search_btn).performClick();

	}

}
