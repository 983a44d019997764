/*
 * Lists calendar reservations and to-do tasks in a RecyclerView under three filters. viewMode sets
 * which kinds are shown, limitMode how far ahead, and viewDoneMode whether done items appear.
 * onCreate restores the filters from SharedPreferences, and refreshView writes them back, computes
 * rangeEndMillis, updates the header icons and starts the loaders. onResume calls refreshView
 * unless the static reloadPending flag, set by onActivityResult, asks to skip one refresh. Toolbar
 * buttons go to ToolbarClickListener instances tagged 0 to 3.
 */
package gmin.app.reservations.ts.free.tdl;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ln1;

import androidx.appcompat.app.AppCompatActivity;

import gmin.app.reservations.ts.free.R;

import app.absences.ui.HtmlExporter;
import app.absences.ui.MessageDispatcher;

import app.config.AppDatabaseSetup;

import app.todo.tasks.TodoRowAdapter;
import app.todo.tasks.ToolbarClickListener;
import app.todo.tasks.TaskUiRunnable;
import app.todo.tasks.TodoTaskRunner;

import java.util.Calendar;

import ads.AdManager;

import app.permission.PermissionHelper;

import app.backup2.FooterTimerController;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.BackupUtils;

public class ToDoTasksActivity extends AppCompatActivity {

	// view modes
	private static final int TODOTASKS_SHOW_RSVONLY = 1;
	/**
	 * These values are stored in preferences, so changing them alters how saved filters are read.
	 */
	private static final int TODOTASKS_SHOW_TASKONLY = 2;
	private static final int TODOTASKS_SHOW_BOTH = 3;

	// list length limits
	private static final int TODOTASKS_LEN_TODAY = 1;
	private static final int TODOTASKS_LEN_2DAY = 2;
	/**
	 * Each value picks a different offset from the base day in refreshView.
	 */
	private static final int TODOTASKS_LEN_7DAY = 3;
	private static final int TODOTASKS_LEN_30DAY = 4;
	private static final int TODOTASKS_LEN_ALL = 5;

	/**
	 * refreshView treats 0 as "not done only" and any other value as "with done".
	 */
	private static final int TODOTASKS_WITHDONE = 1;


	/**
	 * Preference file name and keys; renaming them drops the filters users have saved.
	 */
	public final String prefsName = "tdp";
	public final String viewModeKey = "vm";
	public final String limitModeKey = "lm";
	public final String viewDoneKey = "vc";

	public final ToDoTasksActivity self = this;
	public DbHelper dbHelper = null;
	public Handler uiHandler = null;

	public int viewMode = TODOTASKS_SHOW_BOTH;
	public int limitMode = TODOTASKS_LEN_ALL;
	public int viewDoneMode = TODOTASKS_WITHDONE;

	/**
	 * Handed to AdManager.show when the menu key is pressed.
	 */
	public final MessageDispatcher menuCallback = new MessageDispatcher(13, this);


	public LinearLayoutManager layoutManager;
	public TodoRowAdapter taskAdapter;
	public RecyclerView taskRecycler;
	/**
	 * End of the listing window in epoch milliseconds. refreshView sets it, and the HTML export
	 * reuses it.
	 */
	public long rangeEndMillis;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);
		
		AppUtils.getThemeAttrColor(self, R.attr.textColor_d1);
		AppUtils.getThemeAttrColor(self, R.attr.textColor_d2);
		AppUtils.getThemeAttrColor(self, R.attr.textColor_d4);
		AppUtils.getThemeAttrColor(self, R.attr.textColor_r7);

		AppUtils.getThemeAttrColor(self, R.attr.textOrangeColor);
		AppUtils.getThemeAttrColor(self, R.attr.textLightPurpleColor);
		AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor);
		AppUtils.getThemeAttrColor(self, R.attr.textOrangeColor);

		AppUtils.getThemeAttrColor(self, R.attr.textColor_r1);
		AppUtils.getThemeAttrColor(self, R.attr.textColor_r2);
		AppUtils.getThemeAttrColor(self, R.attr.textColor_r3);
		AppUtils.getThemeAttrColor(self, R.attr.textColor_r4);
		AppUtils.getThemeAttrColor(self, R.attr.textColor_r5);
		AppUtils.getThemeAttrColor(self, R.attr.textColor_r6);
		AppUtils.getThemeAttrColor(self, R.attr.textColor_trd);

		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.todo_tasks_act);

		AppUtils.applyHeaderColor(self, R.id.act_layout);
		
		


		dbHelper = new DbHelper(getApplicationContext());

		uiHandler = new Handler();

		// If reading fails, the field initialisers remain: both kinds, all dates, with done.
		try {
			
			SharedPreferences prf = getSharedPreferences(prefsName, 0);
			viewMode = prf.getInt(viewModeKey, TODOTASKS_SHOW_BOTH);
			limitMode = prf.getInt(limitModeKey, TODOTASKS_LEN_ALL);
			viewDoneMode = prf.getInt(viewDoneKey, TODOTASKS_WITHDONE);
		} catch (Exception e) {
		}


		findViewById(R.id.refresh_btn).setOnClickListener(new ToolbarClickListener(self, 0)); 
		findViewById(R.id.back_btn).setOnClickListener(new ToolbarClickListener(self, 1)); 
		findViewById(R.id.create_btn).setOnClickListener(new ToolbarClickListener(self, 2)); 
		findViewById(R.id.menu_btn).setOnClickListener(new ToolbarClickListener(self, 3)); 


		layoutManager = new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false);
		taskRecycler = (RecyclerView)findViewById(R.id.rows_recycler_view);
		taskRecycler.setLayoutManager(layoutManager);

		
		FooterTimerController fcontrol = new FooterTimerController();
		fcontrol.attach(self);

		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		
		final AdManager adManager = new AdManager();
		adManager.show(self, menuCallback);


		// Returning false keeps the system options menu from showing; the key only triggers the ad
		// manager.
		return false;
	}


	
	@Override
	public void onDestroy() {
		if (dbHelper != null) dbHelper.close();
		super.onDestroy();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than OK, except for 23037, sets reloadPending so the next onResume
		// skips one refresh. 23037 always sets it. 23042 and 23047 clear it when OK, so the list
		// reloads.
		if ((resultCode != Activity.RESULT_OK) && (requestCode != 23037)) {
			reloadPending = true;
			return;
		}

		if (requestCode == 17032) {
			// Saves the picked directory. Only if access is now granted does it migrate the backup
			// path and export the tasks as HTML with the current filters.
			PermissionHelper.saveAppDirFromResult(self, data);
			if (PermissionHelper.hasAppDirAccess(getApplicationContext())) {
				AppDatabaseSetup.migrateBackupPath(getApplicationContext());
				HtmlExporter.exportTasks(viewMode, limitMode, rangeEndMillis, self, dbHelper);
			}

		} else if (requestCode == 23037) {
			reloadPending = true;

		} else if (requestCode == 23042 || requestCode == 23047) {
			reloadPending = false;

		}

	}

	
	/**
	 * Builds the reservation's start time from its stored fields, or returns -1 when the row is
	 * missing. The month value goes straight into Calendar.MONTH, which counts January as 0.
	 */
	public static long reservationTimeMillis(long reservationId, Activity activity, DbHelper dbHelper) {
		ContentValues tcv = BackupUtils.loadReservation(reservationId, activity, dbHelper);
		if (tcv == null) return -1L; 

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, tcv.getAsInteger(activity.getString(R.string.tc_rsv_year)));
		calendar.set(Calendar.MONTH, tcv.getAsInteger(activity.getString(R.string.tc_rsv_month)));
		calendar.set(Calendar.DAY_OF_MONTH, tcv.getAsInteger(activity.getString(R.string.tc_rsv_day)));
		calendar.set(Calendar.HOUR_OF_DAY, tcv.getAsInteger(activity.getString(R.string.tc_rsv_hour)));
		calendar.set(Calendar.MINUTE, tcv.getAsInteger(activity.getString(R.string.tc_rsv_minute)));
		calendar.set(Calendar.SECOND, 0); 
		return calendar.getTimeInMillis();
	}

	
	
	/**
	 * Static, so it outlives a single activity instance. onResume reads it once and then clears
	 * it.
	 */
	public static boolean reloadPending = false;

	
	/**
	 * Example: limit 2 with vmd 3 gives the two-day text, a space, and then calendar items +
	 * tasks. An unknown limit returns "". An unknown vmd leaves the limit label with a trailing
	 * space.
	 */
	public static String buildFilterLabel(int vmd, int limit, Activity activity) {
		String ret = "";
		if (limit == TODOTASKS_LEN_TODAY) {
			ret = activity.getString(R.string.text_Today);
		} else if (limit == TODOTASKS_LEN_2DAY) {
			ret = activity.getString(R.string.text_in2days);
		} else if (limit == TODOTASKS_LEN_7DAY) {
			ret = activity.getString(R.string.text_in7days);
		} else if (limit == TODOTASKS_LEN_30DAY) {
			ret = activity.getString(R.string.text_inMonth);
		} else if (limit == TODOTASKS_LEN_ALL) {
			ret = activity.getString(R.string.text_All);
		} else {

			return ret;
		}
		ret += " ";

		if (vmd == TODOTASKS_SHOW_RSVONLY) {
			ret += activity.getString(R.string.text_CalendarItems);
		} else if (vmd == TODOTASKS_SHOW_TASKONLY) {
			ret += activity.getString(R.string.text_TasksOnly);
		} else if (vmd == TODOTASKS_SHOW_BOTH) {
			ret += activity.getString(R.string.text_CalendarItems) + " + " + activity.getString(R.string.text_TasksOnly);
		}

		return ret;
	}

	
	public final void refreshView() {
		// The base calendar comes from ln1.j, and its hour is then forced to 23. Every limit adds
		// its offset to this base.
		Calendar cal = ln1.j(13, 0, 12, 58);
		cal.set(Calendar.HOUR_OF_DAY, 23);



		// Today adds nothing, 2-day adds 1 day, 7-day adds 7 days, 30-day adds 1 month, and all
		// adds 10 years. An unknown mode leaves rangeEndMillis at its previous value.
		if (limitMode == TODOTASKS_LEN_TODAY) {
			rangeEndMillis = cal.getTimeInMillis();

		} else if (limitMode == TODOTASKS_LEN_2DAY) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
			rangeEndMillis = cal.getTimeInMillis();

		} else if (limitMode == TODOTASKS_LEN_7DAY) {
			cal.add(Calendar.DAY_OF_MONTH, 7);
			rangeEndMillis = cal.getTimeInMillis();

		} else if (limitMode == TODOTASKS_LEN_30DAY) {
			cal.add(Calendar.MONTH, 1);
			rangeEndMillis = cal.getTimeInMillis();

		} else if (limitMode == TODOTASKS_LEN_ALL) {
			cal.add(Calendar.YEAR, 10);
			rangeEndMillis = cal.getTimeInMillis();

		}


		try {
			
			// Saves the filters on every refresh, so the next onCreate restores them. commit
			// writes synchronously.
			SharedPreferences.Editor editor = getSharedPreferences(prefsName, 0).edit();
			editor.putInt(viewModeKey, viewMode);
			editor.putInt(limitModeKey, limitMode);
			editor.putInt(viewDoneKey, viewDoneMode);
			editor.commit();
		} catch (Exception e) {
		}


		if (viewDoneMode == 0) {
			((ImageView)findViewById(R.id.hdr_ico_viewdone)).setImageResource(R.drawable.ic_tdl_notdoneonly); 
		} else {
			((ImageView)findViewById(R.id.hdr_ico_viewdone)).setImageResource(R.drawable.ic_tdl_withdone); 
		}
		// Two header icons show which kinds are listed; an unknown mode hides both.
		if (viewMode == TODOTASKS_SHOW_TASKONLY) {
			findViewById(R.id.hdr_ico_calitems).setVisibility(View.GONE);
			findViewById(R.id.hdr_ico_taskitems).setVisibility(View.VISIBLE);

		} else if (viewMode == TODOTASKS_SHOW_RSVONLY) {
			findViewById(R.id.hdr_ico_calitems).setVisibility(View.VISIBLE);
			findViewById(R.id.hdr_ico_taskitems).setVisibility(View.GONE);
		}else if (viewMode ==  TODOTASKS_SHOW_BOTH) {
			findViewById(R.id.hdr_ico_calitems).setVisibility(View.VISIBLE);
			findViewById(R.id.hdr_ico_taskitems).setVisibility(View.VISIBLE);




        } else { 
			findViewById(R.id.hdr_ico_calitems).setVisibility(View.GONE);
			findViewById(R.id.hdr_ico_taskitems).setVisibility(View.GONE);
		}

		if (limitMode == TODOTASKS_LEN_TODAY) {
			((ImageView)findViewById(R.id.hdr_ico_limit)).setImageResource(R.drawable.ic_listlen_0d);
		} else if (limitMode == TODOTASKS_LEN_2DAY) {
			((ImageView)findViewById(R.id.hdr_ico_limit)).setImageResource(AppUtils.getThemeAttrResId(self, R.attr.ic_listlen_2d_drawable));
		} else if (limitMode == TODOTASKS_LEN_7DAY) {
			((ImageView)findViewById(R.id.hdr_ico_limit)).setImageResource(AppUtils.getThemeAttrResId(self, R.attr.ic_listlen_7d_drawable));
		} else if (limitMode == TODOTASKS_LEN_30DAY) {
			((ImageView)findViewById(R.id.hdr_ico_limit)).setImageResource(AppUtils.getThemeAttrResId(self, R.attr.ic_listlen_30d_drawable));
		} else if (limitMode == TODOTASKS_LEN_ALL) {
			((ImageView)findViewById(R.id.hdr_ico_limit)).setImageResource(AppUtils.getThemeAttrResId(self, R.attr.ic_listlen_all_drawable));
		}

		// Posts a UI runnable to the handler and then starts the task runner, both tagged 0, to
		// rebuild the list.
		TaskUiRunnable rr = new TaskUiRunnable(self, 0);
		uiHandler.post(rr);
		new TodoTaskRunner(0, self).execute(new Void[0]);
	}

	
	@Override
	public void onStart() {
		super.onStart();
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// A pending flag suppresses exactly one refresh and is always cleared here.
		if (!reloadPending) refreshView();
		reloadPending = false;
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with RESULT_OK instead of the default cancelled result.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the header colour after a configuration change, because the activity is not
		// recreated.
		AppUtils.applyHeaderColor(self, R.id.act_layout);
	}
}
