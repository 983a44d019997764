/*
 * Screen for creating or editing one employee's name and note. onCreate reads the employee id from
 * the "e" intent extra and opens a DbHelper. It then attaches EditEmployeeClickListener to the ok,
 * delete and back buttons with action codes 0, 1 and 2. When an id was passed, onStart loads that
 * record through BackupUtils.loadEmployee and fills the two text fields. The DbHelper stays open
 * until onDestroy closes it.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import app.config.AppDatabaseSetup;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.EditEmployeeClickListener;
import app.backup2.FooterTimerController;
import app.backup2.MessageDispatcher;


public class EditEmployeeAct extends AppCompatActivity {
	public final EditEmployeeAct activity = this;

	public DbHelper dbHelper;

	/**
	 * -1 means no employee was passed, so the form is for a new entry; onCreate and onStart both
	 * test against this value.
	 */
	public long employeeId = -1L;

	public final MessageDispatcher actionHandler = new MessageDispatcher(6, this) ;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		// Android requires window features to be requested before setContentView; requesting one
		// afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_employee_act);
		AppUtils.applyHeaderColor(this, R.id.act_layout);

		if (getIntent() != null)
			employeeId = getIntent().getLongExtra("e", -1);

		final Activity k = activity;
		dbHelper = new DbHelper(k);
		
		final Context context = getApplicationContext();
		AppDatabaseSetup.loadConfig(context);

		ImageButton h = (ImageButton) findViewById(R.id.ok_btn);
		h.setOnClickListener(new EditEmployeeClickListener(this, 0));

		// Delete is offered only for an existing record; with no id the button is set to GONE, so
		// it takes no layout space and gets no listener.
		if (employeeId != -1L) {
			h = (ImageButton) findViewById(R.id.delete_btn);
			h.setOnClickListener(new EditEmployeeClickListener(this, 1));
		}
		else {
			h = (ImageButton) findViewById(R.id.delete_btn);
			h.setVisibility(View.GONE);
		}
		
		h = (ImageButton) findViewById(R.id.back_btn);
		h.setOnClickListener(new EditEmployeeClickListener(this, 2));
		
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

		// Because this runs in onStart, the stored values are re-read into the fields each time
		// the screen becomes visible. The ContentValues keys come from the tc_emp_name and
		// tc_emp_note string resources.
		if (employeeId != -1l) {
			final Context ctx = activity;
			final DbHelper dbh = dbHelper;
			final ContentValues vals = BackupUtils.loadEmployee(employeeId, ctx, dbh);
			
			EditText et = (EditText) findViewById(R.id.name);
			et.setText(vals.getAsString(getString(R.string.tc_emp_name)));

			et = (EditText) findViewById(R.id.note);
			et.setText(vals.getAsString(getString(R.string.tc_emp_note)));
		}
	}
}
