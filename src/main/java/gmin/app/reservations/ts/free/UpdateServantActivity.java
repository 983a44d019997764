/*
 * Shows a dialog-style form for editing the name and note of one row in the table named by
 * R.string.db_tbl_cugrp, chosen by the servant_id extra. onCreate styles the window, finds the two
 * fields and gives the OK button an ActionClickListener holding this activity. onStart fills the
 * fields from the database, but only once. On destruction the activity sets a cancelled result
 * carrying the row id.
 */
package gmin.app.reservations.ts.free;


import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.gms.internal.ads.ln1;

import androidx.appcompat.app.AppCompatActivity;

import app.backup2.DbHelper;
import app.backup2.AppUtils;

public class UpdateServantActivity extends AppCompatActivity {

	/**
	 * Row id from the servant_id extra; it stays -1 when the extra is absent, and onDestroy
	 * returns it as servant_db_id.
	 */
	public long servantId = -1;
	public EditText nameEdit = null;
	public EditText noteEdit = null;
	public boolean formLoaded = false;

	/**
	 * Assigned in onCreate, which always runs before onStart reads it; being static, it is shared
	 * by every instance.
	 */
	public static String tableName;
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		AppUtils.applyDialogTheme(UpdateServantActivity.this);

		// Requested before setContentView, as window features must be.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.edit_cu_group);
		
		int themeIndex = AppUtils.getThemeIndex(UpdateServantActivity.this);
		Window window = getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.gravity = Gravity.CENTER_VERTICAL;		// 48 = gravity top
		windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		
		// Uses the same theme-index and platform-level dim values as TimePickerDlgAct.
		if (themeIndex < 4) {
			if (Build.VERSION.SDK_INT < 36)
				windowParams.dimAmount = 0.63f;
			else
				windowParams.dimAmount = 0.22f;
		} else {
			if (Build.VERSION.SDK_INT < 36)
				windowParams.dimAmount = 0.64f;
			else
				windowParams.dimAmount = 0.28f;
		}

		window.setAttributes(windowParams);
		
		if ((getIntent() != null) && (getIntent().hasExtra("servant_id")))
			servantId = getIntent().getLongExtra("servant_id", -1);
			
        nameEdit = (EditText) UpdateServantActivity.this.findViewById(R.id.cu_group_name);
        noteEdit = (EditText) UpdateServantActivity.this.findViewById(R.id.note);

		tableName = UpdateServantActivity.this.getString(R.string.db_tbl_cugrp);

		View okBtn = UpdateServantActivity.this.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new ActionClickListener(14, UpdateServantActivity.this));
    }

	@Override
	public final void onDestroy() {
		super.onDestroy();
		
		// RESULT_CANCELED is set on every destruction, whether or not the OK button was used, with
		// the row id under servant_db_id.
		Intent intent = new Intent();
		intent.putExtra("servant_db_id", servantId);
		setResult(RESULT_CANCELED, intent);
	}

	@Override
	public final void onStart() {
		super.onStart();

		// The fields get the stored values on the first start only, so a later start keeps the
		// user's unsaved edits.
		DbHelper dbh = new DbHelper(getApplicationContext());
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor cursor = null;

		// Reads seven columns of the row whose _id matches servantId, although only the name and
		// note are used here.
		cursor = db.query(tableName, new String[] { "_id",
			UpdateServantActivity.this.getString(R.string.tc_cugrp_name), UpdateServantActivity.this.getString(R.string.tc_cugrp_note),
			UpdateServantActivity.this.getString(R.string.tc_cugrp_is_default), UpdateServantActivity.this.getString(R.string.tc_cugrp_available),
			UpdateServantActivity.this.getString(R.string.tc_grp_list_position),
			UpdateServantActivity.this.getString(R.string.tc_cugrp_const_id) },
			"_id = ?", new String[] { ln1.g("", servantId) }, null, null, null, null);

		if (!formLoaded && cursor != null && cursor.moveToFirst()) {
			formLoaded = true;
			String name = cursor.getString(cursor.getColumnIndex(UpdateServantActivity.this.getString(R.string.tc_cugrp_name)));
			nameEdit.setText(name);

			String note = cursor.getString(cursor.getColumnIndex(UpdateServantActivity.this.getString(R.string.tc_cugrp_note)));
			noteEdit.setText(note);
		}	// got resource data

		// The cursor and helper are closed on every start, loaded or not, so each onStart opens
		// its own connection.
		if (cursor != null) cursor.close();
		dbh.close();
	}

}
