/*
 * Edits the title and description of one database record. The table, column names, record id and
 * header label all come from the intent. onCreate wires three icons and the ok and cancel buttons
 * to DescrEditClick with modes 0 to 4. onStart loads the record and fills both fields the first
 * time a row is found. Loading happens only when the table name matches the db_tbl_cufile resource
 * string, so for any other table the fields keep their layout contents.
 */
package gmin.app.reservations.ts.free;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.DescrEditClick;
import app.backup2.FooterTimerController;

/**
 * Separate activity for text fields
 * */
public class EditDescrTextAct extends AppCompatActivity {
	
	public final EditDescrTextAct activity = this;
	public DbHelper dbHelper;
	public static final int ZERO = 0;	
	public long recordId;
	/**
	 * Table name from the tn extra, compared with db_tbl_cufile in onStart.
	 */
	public String tableName;
	/**
	 * Column names from the dcn1 and dcn2 extras, used as keys into the loaded row for the title
	 * and description fields.
	 */
	public String titleColumn;
	public String descrColumn;
	/** Set once the fields have been filled, so later onStart calls keep the user's edits. */
	public boolean formLoaded = false;
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		AppUtils.applyTheme(activity);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_desc_act);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);

		((TextView)findViewById(R.id.hdr_label)).setText(getIntent().getStringExtra("tl"));
		
		dbHelper = new DbHelper(getApplicationContext());

		recordId = getIntent().getLongExtra("rid", -1);
		tableName = getIntent().getStringExtra("tn");
		titleColumn = getIntent().getStringExtra("dcn1");
		descrColumn = getIntent().getStringExtra("dcn2");
		
		((ImageView) findViewById(R.id.ico_hrsep)).setOnClickListener(new DescrEditClick(this, ZERO));
		((ImageView) findViewById(R.id.ico_dt_title)).setOnClickListener(new DescrEditClick(this, 1));
		((ImageView) findViewById(R.id.ico_dt)).setOnClickListener(new DescrEditClick(this, 2));
		((ImageButton) findViewById(R.id.ok_btn)).setOnClickListener(new DescrEditClick(this, 3));
		((ImageButton) findViewById(R.id.cancel_btn)).setOnClickListener(new DescrEditClick(this, 4));
		
		new FooterTimerController().setupFooterButtons(activity);
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		ContentValues cv = null;
		// The row is looked up on every start, even after the fields were filled; the formLoaded
		// check below stops later lookups from overwriting edits. A record id of -1 or a null
		// result leaves the fields untouched.
		if (recordId > -1) {
			if (tableName.equals(getResources().getString(R.string.db_tbl_cufile))) {
				cv = AppUtils.getFileValues(recordId, activity, dbHelper);
			}
		}
		if (cv != null && !formLoaded) {
			((EditText) findViewById(R.id.title_etv)).setText(cv.getAsString(titleColumn));
			((EditText) findViewById(R.id.descr_etv)).setText(cv.getAsString(descrColumn));
			formLoaded = true;
		}
	}
	
	@Override
	public final void onDestroy() { 
		// Closes the database helper before the superclass teardown.
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}
}
