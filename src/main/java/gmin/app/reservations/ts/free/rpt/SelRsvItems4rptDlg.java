/*
 * Sets up a report-options screen. onCreate copies the view length, employee filter and date from
 * the launching intent into static fields, then loadPreferences fills the two date-range buttons
 * and the eleven report checkboxes from shared preferences and attaches listeners to them. The
 * fields are static, so their values outlive this instance and other classes can see them, which
 * is why onCreate resets them before reading extras. onActivityResult can repeat the OK action
 * after storage access is granted, disabling the controls first, and a configuration change
 * reloads the preferences and re-binds every listener.
 */
package gmin.app.reservations.ts.free.rpt;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import gmin.app.reservations.ts.free.R;
import app.permission.PermissionHelper;
import app.absences.ui.RsvItemsHolder;
import app.absences.ui.SelRsvItemsCheckListener;
import app.config.AppDatabaseSetup;

import java.util.Calendar;

public class SelRsvItems4rptDlg extends AppCompatActivity {

	/**
	 * Alias of this activity, passed to the utility helpers that need the activity or a Context.
	 */
	public final SelRsvItems4rptDlg dialog = this;

	/**
	 * Report range bounds in epoch milliseconds: -1 before loadPreferences runs, positive after
	 * it, whether read from preferences or computed as defaults.
	 */
	public static long htmlFromMillis = -1;
	public static long htmlToMillis = -1;

	/**
	 * Stays -1 when the intent carries no "ei" extra.
	 */
	public static long employeeFilterId = -1;
	/**
	 * When defaulted, selMonth follows Calendar.MONTH, so January is 0; viewDays is 7 unless the
	 * "vd" extra gives another value.
	 */
	public static int selYear;
	public static int selMonth, selDay, viewDays;

	@Override
	public final void onDestroy() {
		super.onDestroy();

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

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.applyTheme(dialog);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.html_rpt_items_dlg);
		AppUtils.applyHeaderColor(dialog, R.id.act_layout);

		// These statics survive from an earlier opening of this screen, so they are reset first;
		// without this, a stale date or filter would carry over.
		SelRsvItems4rptDlg.selYear = -1;
		SelRsvItems4rptDlg.selMonth = -1;
		SelRsvItems4rptDlg.selDay = -1;
		SelRsvItems4rptDlg.viewDays = 7;
		SelRsvItems4rptDlg.employeeFilterId = -1;
		if (getIntent() != null) {
			SelRsvItems4rptDlg.viewDays = getIntent().getIntExtra("vd", 7);
			SelRsvItems4rptDlg.employeeFilterId = getIntent().getLongExtra("ei", -1);
		}

		// The passed date is taken here only when y, m and d are all present; a partial date
		// leaves selYear at -1 and falls through to the block below.
		if ((getIntent() != null) && (getIntent().hasExtra("y") && getIntent().hasExtra("m") && getIntent().hasExtra("d"))) {
			SelRsvItems4rptDlg.selYear = getIntent().getIntExtra("y", -1);
			SelRsvItems4rptDlg.selMonth = getIntent().getIntExtra("m", -1);
			SelRsvItems4rptDlg.selDay = getIntent().getIntExtra("d", -1);
		}

		if (SelRsvItems4rptDlg.selYear == -1) {
			// date is not passed in intent, set to today
			Calendar selCal = Calendar.getInstance();
			// Extras that are present still win, and only the missing parts fall back to today:
			// with only y=2020 passed, selYear is 2020 while month and day come from the current
			// date.
			SelRsvItems4rptDlg.selYear = getIntent().getIntExtra("y", selCal.get(Calendar.YEAR));
			SelRsvItems4rptDlg.selMonth = getIntent().getIntExtra("m", selCal.get(Calendar.MONTH));
			SelRsvItems4rptDlg.selDay = getIntent().getIntExtra("d", selCal.get(Calendar.DATE));
		}

		// Must follow setContentView, because it finds the buttons and checkboxes by id.
		this.loadPreferences();
	}

	/**
	 * Uses alpha 0.79 when disabling and 1 when enabling. Checkboxes are reached only as direct
	 * children of RelativeLayout rows that are themselves direct children of html_items_dialog1,
	 * so a checkbox placed anywhere else is left as it is.
	 */
	public final void setControlsEnabled(boolean enabled) {
		float alpha = 1f;
		if (!enabled)
			alpha = 0.79f;

		findViewById(R.id.html_from_btn).setEnabled(enabled);
		findViewById(R.id.html_from_btn).setAlpha(alpha);

		findViewById(R.id.html_to_btn).setEnabled(enabled);
		findViewById(R.id.html_to_btn).setAlpha(alpha);

		findViewById(R.id.ok_btn).setEnabled(enabled);
		findViewById(R.id.ok_btn).setAlpha(alpha);

		for (int i = 0; i < ((LinearLayout) findViewById(R.id.html_items_dialog1)).getChildCount(); i++) {
			if (((LinearLayout) findViewById(R.id.html_items_dialog1)).getChildAt(i) instanceof RelativeLayout) {
				RelativeLayout row = (RelativeLayout) ((LinearLayout) findViewById(R.id.html_items_dialog1)).getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					if (row.getChildAt(j) instanceof CheckBox)
						row.getChildAt(j).setEnabled(enabled);
				}
			}
		}

	}

	@Override
	public final void onActivityResult(int request_code, int result_code, Intent intent) {
		super.onActivityResult(request_code, result_code, intent);
		// For request 17032 the result intent goes to PermissionHelper to store the app directory;
		// the backup path is migrated and OK repeated only if access is then confirmed.
		if (result_code == RESULT_OK) {
			if (request_code == 17032) {
				PermissionHelper.saveAppDirFromResult(dialog, intent);
				if (PermissionHelper.hasAppDirAccess(getApplicationContext())) {
					AppDatabaseSetup.migrateBackupPath(getApplicationContext());

					// retry the ok action
					setControlsEnabled(false);
					findViewById(R.id.ok_btn).callOnClick();
				}

			}
		}
	}

	/**
	 * refresh view on configuration change
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(dialog, R.id.act_layout);
		// The activity is not recreated here, so views and statics remain; this re-reads stored
		// values and attaches new listener objects to every control.
		loadPreferences();
	}

	public final void loadPreferences() {
		// The preferences file is named after the package and opened with mode 0, which is
		// MODE_PRIVATE.
		SharedPreferences pref = this.getSharedPreferences(this.getPackageName(), 0);
		Editor prefEd = pref.edit();

		// One Calendar serves both bounds, so a default end is derived from whatever the start
		// left in it. Example: stored start 5 March 09:00 with no stored end gives an end of 4
		// April 23:59, thirty days after the stored start rather than after today.
		Calendar period = Calendar.getInstance();
		SelRsvItems4rptDlg.htmlFromMillis = pref.getLong(getString(R.string.appShPref_htmlDlg_from), 0);
		// A stored value of 0 or below counts as unset. The default is written back with commit,
		// which writes synchronously, so the next load finds it.
		if (SelRsvItems4rptDlg.htmlFromMillis > 0)
			period.setTimeInMillis(SelRsvItems4rptDlg.htmlFromMillis);
		else {
			// set from to 00:00 today
			period.set(Calendar.SECOND, 0);
			period.set(Calendar.MINUTE, 0);
			period.set(Calendar.HOUR_OF_DAY, 0);

			prefEd.putLong(getString(R.string.appShPref_htmlDlg_from), period.getTimeInMillis());
			prefEd.commit();
			SelRsvItems4rptDlg.htmlFromMillis = period.getTimeInMillis();
		}
		((Button) findViewById(R.id.html_from_btn)).setText(BackupUtils.formatDate(period));

		SelRsvItems4rptDlg.htmlToMillis = pref.getLong(getString(R.string.appShPref_htmlDlg_to), 0);
		if (SelRsvItems4rptDlg.htmlToMillis > 0)
			period.setTimeInMillis(SelRsvItems4rptDlg.htmlToMillis);
		else {
			// set to to 23:59, 30 days later
			period.set(Calendar.SECOND, 0);
			period.set(Calendar.MINUTE, 59);
			period.set(Calendar.HOUR_OF_DAY, 23);
			period.add(Calendar.DATE, 30);

			prefEd.putLong(getString(R.string.appShPref_htmlDlg_to), period.getTimeInMillis());
			prefEd.commit();
			SelRsvItems4rptDlg.htmlToMillis = period.getTimeInMillis();
		}
		((Button) findViewById(R.id.html_to_btn)).setText(BackupUtils.formatDate(period));

		((CheckBox) findViewById(R.id.groups_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlDlg_inc_groups), true));
		((CheckBox) findViewById(R.id.customers_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlDlg_inc_customers), true));
		((CheckBox) findViewById(R.id.employees_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlDlg_inc_employees), true));
		((CheckBox) findViewById(R.id.services_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlDlg_inc_srvcs), true));
		((CheckBox) findViewById(R.id.payments_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlDlg_inc_payments), true));
		((CheckBox) findViewById(R.id.rsv_dur_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlRsv_dur), true));
		((CheckBox) findViewById(R.id.rsv_employee_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlRsv_employee), true));
		((CheckBox) findViewById(R.id.rsv_title_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlRsv_title), true));
		((CheckBox) findViewById(R.id.rsv_participants_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlRsv_participants), true));
		((CheckBox) findViewById(R.id.rsv_srvcs_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlRsv_srvcs), true));
		((CheckBox) findViewById(R.id.rsv_desc_cb)).setChecked(pref.getBoolean(getString(R.string.appShPref_htmlRsv_desc), true));

		// The date buttons and OK share the RsvItemsHolder listener type, told apart by codes 1, 2
		// and 0, and each of the eleven checkboxes gets its own SelRsvItemsCheckListener code,
		// from 0 to 10.
		findViewById(R.id.html_from_btn).setOnClickListener(new RsvItemsHolder(this, 1));
		findViewById(R.id.html_to_btn).setOnClickListener(new RsvItemsHolder(this, 2));

		((CheckBox) findViewById(R.id.groups_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 4));
		((CheckBox) findViewById(R.id.customers_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 5));
		((CheckBox) findViewById(R.id.employees_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 6));
		((CheckBox) findViewById(R.id.services_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 7));
		((CheckBox) findViewById(R.id.payments_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 8));
		((CheckBox) findViewById(R.id.rsv_dur_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 9));
		((CheckBox) findViewById(R.id.rsv_title_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 10));
		((CheckBox) findViewById(R.id.rsv_employee_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 0));
		((CheckBox) findViewById(R.id.rsv_participants_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 1));
		((CheckBox) findViewById(R.id.rsv_srvcs_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 2));
		((CheckBox) findViewById(R.id.rsv_desc_cb)).setOnCheckedChangeListener(new SelRsvItemsCheckListener(this, 3));

		findViewById(R.id.ok_btn).setOnClickListener(new RsvItemsHolder(this, 0));

	}

}
