/*
 * Shows a screen for editing the closing comment of one history entry, chosen by the "id" extra,
 * and is dialog-themed unless "md" is 0. onCreate sets the theme and the dim behind the window,
 * opens the database helper and hands the OK button to ActionClickListener action 17. onStart
 * reads the entry's values and fills the date header, the title and the comment field. The helper
 * opened in onCreate is used by onStart and closed in onDestroy.
 */
package gmin.app.reservations.ts.free.history;

import gmin.app.reservations.ts.free.ActionClickListener;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import gmin.app.reservations.ts.free.R;

import java.util.Calendar;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;

public class DlgAddHistClosingComment extends Activity {
	public final DlgAddHistClosingComment activity = this;
	public DbHelper dbHelper = null;
	public long entryId = -1L;
	/** Set once the comment has been filled, so later onStart calls keep the user's edits. */
	public boolean formLoaded = false;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		entryId = getIntent().getLongExtra("id", -1L);
			// An "md" of 0 picks AppUtils.applyTheme; any other value, including the default 1
			// when the extra is absent, picks the dialog theme.
			if(getIntent().getIntExtra("md", 1) == 0)
				{ AppUtils.applyTheme(activity); }else{
			AppUtils.applyDialogTheme(activity); }

		// A window feature must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_edit_history_entry_dlg);

		int themeIndex = AppUtils.getThemeIndex(this);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER_VERTICAL;
		// Assigning the flags replaces all other window flags with FLAG_DIM_BEHIND alone, so the
		// dimAmount chosen below takes effect.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			// Dim strength depends on the theme index and the platform level, for example index 2
			// on SDK 35 dims by 0.63 and index 5 on SDK 36 dims by 0.28.
			if(themeIndex < 4)
		         {  if(Build.VERSION.SDK_INT < 36)
						{ params.dimAmount = 0.63f; }else{
			      params.dimAmount = 0.22f; } }else{
			if(Build.VERSION.SDK_INT < 36)
			    { params.dimAmount = 0.64f; }else{ params.dimAmount = 0.28f; }
		}

		window.setAttributes(params);



        // Without an entry id there is nothing to edit, so the screen closes with result 0 before
        // the database is opened and dbHelper stays null, which onDestroy checks.
        if(entryId == -1)
		  { setResult(0);  finish();  return; }


        dbHelper = new DbHelper(this.getApplicationContext());

		new Handler();
		findViewById(R.id.entry_desc_tv).setVisibility(View.GONE);
		((EditText)findViewById(R.id.comment_et)).setMinLines(4);
		findViewById(R.id.ok_btn).setOnClickListener(new ActionClickListener(17, this));
	}

	@Override
	public final void onStart() {
		super.onStart();

		ContentValues dta = AppUtils.getHistoryValues(entryId, this.activity, dbHelper);
		if(dta == null) return;

		Calendar cal = Calendar.getInstance();
		// The entry must carry a completion timestamp, since a missing one makes getAsLong return
		// null and unboxing it fails.
		cal.setTimeInMillis( dta.getAsLong(getString(R.string.tc_hist_complete_ts)) );

		((TextView)findViewById(R.id.hdr_label)).setText( BackupUtils.formatDate(cal) );

		String  s = "";
		// A title that is null or empty leaves s empty, and the title view is then hidden instead
		// of showing blank text.
		if(dta.getAsString(activity.getString(R.string.tc_hist_title)) != null &&
			!dta.getAsString(activity.getString(R.string.tc_hist_title)).isEmpty() )
			{ s = dta.getAsString(activity.getString(R.string.tc_hist_title)); }
		if(!s.isEmpty())
		     { ((TextView)findViewById(R.id.entry_title_tv)).setText(s); }else
		     {  ((TextView)findViewById(R.id.entry_title_tv)).setVisibility(View.GONE); }


		if(!formLoaded) ((EditText)findViewById(R.id.comment_et)).setText(dta.getAsString(this.activity.getString(R.string.tc_hist_closing_comment)));
		formLoaded = true;

		this.hideKeyboard();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override 
	public final void onDestroy() {
		// dbHelper is null when onCreate finished early for a missing id, so the close is guarded.
		if(dbHelper != null)
			 dbHelper.close();
		super.onDestroy();
	}
 

	/**
	 * Acts only when the focused view is an EditText, hiding the keyboard with that view's window
	 * token; nothing happens when focus is elsewhere or absent.
	 */
	public final void hideKeyboard() {

		if(this.activity.getCurrentFocus() != null && this.activity.getCurrentFocus() instanceof EditText) {
			InputMethodManager inputManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
 


}
