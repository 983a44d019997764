/*
 * Shows the stored persons as a list of check boxes that can be filtered by name. onCreate reads
 * the contact type ("ct"), the service id ("svi") and the already selected ids ("idss") from the
 * intent, then sets up the shared layout params, the filter field and the OK button. Each onStart
 * queries the user table, caches the rows in the static employeeList and calls buildRows.
 * buildRows rebuilds the container from that cache: first a toggle-all row, then one row for each
 * person who passes the name filter and the contact-type rule, with earlier selections checked
 * again.
 */
package gmin.app.reservations.ts.free;


import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import app.absences.ui.ReportCheckedChangeListener;

import app.calendar.ThemedCheckBox;

import app.filter.SearchTextWatcher;

import app.config.AppDatabaseSetup;

import java.util.ArrayList;
import java.util.regex.Pattern;

import clicks.RowClickListener;

import app.backup2.EmployeeValues;
import app.backup2.SelPersonChangeListener;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.BackupUtils;

/**
 * The lists here are raw ArrayLists, so their elements are cast on retrieval, as EmployeeValues is
 * in buildRows.
 */
@SuppressWarnings("rawtypes")
public class SelPersonsAct extends Activity {

	/**
	 * The cache is static, so it is shared by every instance and replaced on each onStart; it
	 * becomes null when the user table has no rows, and buildRows treats null as an empty list.
	 */
	public static ArrayList employeeList = new ArrayList();

	/**
	 * Self reference handed to listeners, helpers and resource lookups.
	 */
	public final SelPersonsAct activity = this;
	public DbHelper dbHelper = null;

	/**
	 * Filled from the "idss" extra; buildRows tests it with a boxed long, so an id matches only if
	 * the list holds equal Long values.
	 */
	public ArrayList selectedIds = new ArrayList();
	// 1 = only persons with a telephone number, 2 = only persons with an e-mail address
	public int contactType = 0;

	/**
	 * Taken from the "svi" extra, and -1 when the extra is absent.
	 */
	public int serviceId = -1;
	/**
	 * Both params objects are built in onCreate and reused for every row, so buildRows must not
	 * run before onCreate has finished.
	 */
	public LinearLayout.LayoutParams checkBoxParams;
	public LinearLayout.LayoutParams labelParams;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is added, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppUtils.applyTheme(activity);
		setContentView(R.layout.sel_persons_act);

		// read the contact type and the service id passed by the caller
		if (getIntent() != null) {
			// A missing "ct" extra gives 0, which matches neither 1 nor 2, so no contact filtering
			// is applied.
			contactType = getIntent().getIntExtra("ct", 0);
			serviceId = getIntent().getIntExtra("svi", -1);
		}

		// load the application's configuration
		AppDatabaseSetup.loadConfig(getApplicationContext());
		// The helper lives as long as the activity; onDestroy closes it.
		dbHelper = new DbHelper(getApplicationContext());

		// ids that were already selected
		selectedIds = BackupUtils.parseIdList(getIntent().getStringExtra("idss"));

		// prepare form's parameters
		int buttonSize = (int) (1.0 * getResources().getDimensionPixelSize(R.dimen.edit_text_height));

		// Multiplying by 1.0 and casting back leaves the height equal to the edit_text_height
		// dimension, so each check box is as tall as the filter field.
		checkBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonSize);
		checkBoxParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding), 0, getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), 0);
		checkBoxParams.gravity = Gravity.CENTER_VERTICAL;

		labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), 0, getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), 0);
		labelParams.gravity = Gravity.CENTER_VERTICAL;

		((EditText) findViewById(R.id.filter_edit)).setText("");
		((EditText) findViewById(R.id.filter_edit)).setHint(getApplicationContext().getResources().getString(R.string.text_enter_name_prompt));

		((EditText) findViewById(R.id.filter_edit)).addTextChangedListener(new SearchTextWatcher(this, 6));

		// button clicks
		findViewById(R.id.ok_btn).setOnClickListener(new ActionClickListener(13, this));

		// loading indicator is visible until the rows are built
		findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onDestroy() {
		// dbHelper is still null if onCreate failed before creating it, so it is checked first.
		if (dbHelper != null)
			dbHelper.close();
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

		// load the names, displayed as check boxes

		// clear previous content if found
		((LinearLayout) findViewById(R.id.data_rows_ll)).removeAllViews();

		// build the employeeList
		ArrayList nameList = null;
		// The database comes from the helper and is not closed here; the helper's close in
		// onDestroy covers it.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String tablesSQL = "";
		tablesSQL = tablesSQL + activity.getResources().getString(R.string.db_tbl_user);

		String[] columns = { activity.getResources().getString(R.string.tc_id), activity.getResources().getString(R.string.tc_user_group_id), activity.getResources().getString(R.string.tc_user_surname), activity.getResources().getString(R.string.tc_user_name), activity.getResources().getString(R.string.tc_user_tel_no), activity.getResources().getString(R.string.tc_user_email) };
		// This builds "surname,name COLLATE NOCASE". The collation applies only to the name
		// column, so surnames sort with SQLite's default byte-order comparison and names ignore
		// case.
		String sort = activity.getResources().getString(R.string.tc_user_surname) + "," + activity.getResources().getString(R.string.tc_user_name) + " COLLATE NOCASE";

		Cursor cursor = db.query(tablesSQL, columns, null, null, null, null, sort, null);
		// When the query returns no rows, nameList stays null and the cache is cleared to null
		// below.
		if (cursor != null && cursor.moveToFirst()) {
			nameList = new ArrayList();
			int index = 0;
			do {

				Long memberId = new Long(cursor.getLong(cursor.getColumnIndex(activity.getResources().getString(R.string.tc_id))));
				// add the details to the values collection
				ContentValues memberRecord = new ContentValues();
				memberRecord.put(activity.getResources().getString(R.string.tc_user_surname), cursor.getString(cursor.getColumnIndex(activity.getResources().getString(R.string.tc_user_surname))));
				memberRecord.put(activity.getResources().getString(R.string.tc_user_name), cursor.getString(cursor.getColumnIndex(activity.getResources().getString(R.string.tc_user_name))));
				memberRecord.put(activity.getResources().getString(R.string.tc_user_group_id), cursor.getLong(cursor.getColumnIndex(activity.getResources().getString(R.string.tc_user_group_id))));
				memberRecord.put(activity.getResources().getString(R.string.tc_user_tel_no), cursor.getString(cursor.getColumnIndex(activity.getResources().getString(R.string.tc_user_tel_no))));
				memberRecord.put(activity.getResources().getString(R.string.tc_user_email), cursor.getString(cursor.getColumnIndex(activity.getResources().getString(R.string.tc_user_email))));
				EmployeeValues employee = new EmployeeValues(memberId, memberRecord);
				// index starts at 0 and grows by one, so every record is appended in cursor order
				// and the sort is kept.
				nameList.add(index++, employee);
			} while (cursor.moveToNext());
		}

		// The cursor is closed before buildRows, which reads only the in-memory cache.
		if (cursor != null) cursor.close();

		// Later buildRows calls filter this cache instead of querying the table again.
		employeeList = nameList;

		// build the rows of widgets
		buildRows();

		// The loading indicator made visible in onCreate is hidden only after the rows exist.
		findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
	}

	/**
	 * Each call removes all views and reads the filter text again, so it can be repeated and gives
	 * the same rows for the same cache, filter and selection.
	 */
	public final void buildRows() {

		// clear previous content if found
		((LinearLayout) findViewById(R.id.data_rows_ll)).removeAllViews();

		int margin = getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
		LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerLayoutParams.bottomMargin = margin;
		headerLayoutParams.topMargin = margin;

		// The check box drawable is resolved from the current theme once and used for every box,
		// including the toggle-all box.
		int cbResId = AppUtils.getThemeAttrResId(activity, R.attr.cb_custom);

		// build the toggleAll button row
		new ThemedCheckBox(activity);
		LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// This chained assignment sets both the row top margin and the header bottom margin; the
		// same rowLayoutParams object is passed to every row added below.
		rowLayoutParams.topMargin = headerLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
		// The labeled block only limits the scope of rowLL, checkBox and labelTV, so the loop can
		// reuse those names.
		toggleAll: {
			LinearLayout rowLL = new LinearLayout(activity);
			ThemedCheckBox checkBox = new ThemedCheckBox(activity);

			/* setup layout */
			checkBox.setButtonDrawable(cbResId);
			checkBox.setChecked(false);
			checkBox.setSingleLine();
			checkBox.setText("");
			checkBox.setPadding(0, 0, 0, 0);
			checkBox.setOnCheckedChangeListener(new ReportCheckedChangeListener(this, 3));
			// empty label next to the toggle-all box
			TextView labelTV = new TextView(activity);
			labelTV.setTextAppearance(activity, R.style.dataForm_labelStyle);
			labelTV.setSingleLine();
			labelTV.setText("");
			labelTV.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor));
			labelTV.setPadding(getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding), getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin));

			rowLL.setOrientation(LinearLayout.HORIZONTAL);
			// The toggle-all row gets the same check box params as the person rows, so the boxes
			// line up in one column.
			rowLL.addView(checkBox, checkBoxParams);
			rowLL.addView(labelTV);

			((LinearLayout) findViewById(R.id.data_rows_ll)).addView(rowLL, rowLayoutParams);	
		}
		// A null cache gives a count of 0, so only the toggle-all row is shown.
		int ll = employeeList == null ? 0 : employeeList.size();

		for (int i = 0; i < ll; i++) {

			EmployeeValues employee = (EmployeeValues) employeeList.get(i);

			LinearLayout rowLL = new LinearLayout(activity);

			rowLL.setOrientation(LinearLayout.HORIZONTAL);
			rowLL.setPadding(0, 0, 0, 0);

			// validate the entry against the input filter, if exists
			if (((EditText) findViewById(R.id.filter_edit)).getText().toString().trim().length() > 0) {
				// Pattern.quote makes the filter text literal. For example, the filter "an" gives
				// ".*\Qan\E.*", which matches the lowercased surname "janssen".
				String inputRegex = ".*" + Pattern.quote(((EditText) findViewById(R.id.filter_edit)).getText().toString().trim().toLowerCase()) + ".*";
				String name = employee.values.getAsString(activity.getString(R.string.tc_user_surname));
				// A row passes when either the surname or the first name contains the filter text;
				// a null name does not match.
				if (name == null || !name.toLowerCase().matches(inputRegex)) {
					name = employee.values.getAsString(activity.getString(R.string.tc_user_name));
					if (name == null || !name.toLowerCase().matches(inputRegex)) continue;
				}
			}

			long employeeId = employee.employeeId;
			ContentValues personValues = employee.values;
			ThemedCheckBox checkBox = new ThemedCheckBox(activity);
			checkBox.setButtonDrawable(cbResId);
			checkBox.setChecked(false);
			checkBox.setSingleLine();
			checkBox.setText("");
			checkBox.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor));
			checkBox.setPadding(0, 0, 0, 0);
			// Each listener holds the id of its own row, so a checked change can be tied to one
			// person.
			checkBox.setOnCheckedChangeListener(new SelPersonChangeListener(this, employeeId));

			// see if this entry was already selected
			if (selectedIds.size() > 0) {
				// The listener is already attached, so the setChecked(true) below for a
				// preselected person goes through that listener like a user tap.
				if (selectedIds.contains(employeeId)) {
					checkBox.setChecked(true);
				} //if selected
			} //if there were previous selected values

			// add the value of the check box as the first column
			rowLL.addView(checkBox, checkBoxParams);

			String employeeName = personValues.getAsString(getString(R.string.tc_user_surname));
			if (employeeName == null || employeeName.isEmpty())
				employeeName = personValues.getAsString(getString(R.string.tc_user_name));
			employeeName = personValues.getAsString(getString(R.string.tc_user_name));

			// if a telephone is selected, only those employees that have a
			// telephone number are considered
			if (contactType == 1 && (personValues.getAsString(getString(R.string.tc_user_tel_no)) == null || personValues.getAsString(getString(R.string.tc_user_tel_no)).isEmpty())) continue;

			// if an e-mail is selected, only those employees that have an
			// e-mail address are considered
			if (contactType == 2 && (personValues.getAsString(getString(R.string.tc_user_email)) == null || personValues.getAsString(getString(R.string.tc_user_email)).isEmpty())) continue;

			// now add the name of the person
			TextView labelTV = new TextView(activity);
			labelTV.setTextAppearance(activity, R.style.dataForm_labelStyle);
			labelTV.setSingleLine();
			labelTV.setGravity(Gravity.CENTER_VERTICAL);
			// The label text comes from AppUtils.getUserDisplayName in mode 2 for this id, not
			// from the values read earlier in the loop.
			employeeName = AppUtils.getUserDisplayName(2, employeeId, activity, dbHelper);
			labelTV.setText(employeeName);
			labelTV.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor));
			rowLL.addView(labelTV, labelParams);

			// The same click listener type is attached to every person row; the toggle-all row
			// gets none.
			rowLL.setOnClickListener(new RowClickListener(4));

			((LinearLayout) findViewById(R.id.data_rows_ll)).addView(rowLL, rowLayoutParams);
		} // for

	} //build rows

} //class
