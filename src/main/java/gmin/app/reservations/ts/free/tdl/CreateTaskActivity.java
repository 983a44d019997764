/*
 * Edits an existing to-do task or creates a new one, then stores it in the database and finishes.
 * onCreate reads the ids from the launching intent, with -1 meaning absent, and wires every
 * control to a CreateTaskHolder tagged with a number. onStart fills the form and dueTime, either
 * from the stored row or from the clock. handleButtonClick saves or deletes, rebuilds reminders
 * and closes the screen. The public fields are the state that the listener objects and the static
 * handler read and change.
 */
package gmin.app.reservations.ts.free.tdl;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import androidx.appcompat.app.AppCompatActivity;

import gmin.app.reservations.ts.free.R;

import app.config.AppDatabaseSetup;

import app.todo.tasks.CreateTaskHolder;
import app.todo.tasks.ActionListener;

import java.util.Calendar;
import java.util.Locale;

import app.permission.ReminderScheduler;

import app.permission.PermissionChecker;

import app.backup2.FooterTimerController;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.BackupUtils;
import app.reservations.util.ReservationHelper;

public class CreateTaskActivity extends AppCompatActivity {


	public final CreateTaskActivity self = this;
	public DbHelper dbHelper = null;
	/**
	 * Only dueTime gets the -1L initializer; the three ids start at 0 until onCreate overwrites
	 * them from extras that default to -1.
	 */
	public long taskId, reservationId, sourceId, dueTime = -1L;
	/**
	 * -2 means "not chosen yet": onCreate picks a default for new tasks, and onStart loads the
	 * stored mode only while it is still -2, so a user's choice is not replaced. -1 means no
	 * reminder, and it skips the permission checks when saving.
	 */
	public int reminderMode = -2;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_task_act);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
		 // The banner container is shown and filled only when nothing has been purchased;
		 // otherwise it is removed from the layout.
		 if (!BackupUtils.isPurchased(self)) {
			 findViewById(R.id.adViewContainer).setVisibility(View.VISIBLE);
			 BackupUtils.showAdBanner(self, (LinearLayout)findViewById(R.id.adViewContainer));
		 } else {
			 findViewById(R.id.adViewContainer).setVisibility(View.GONE);
		 }
		
		taskId = getIntent().getLongExtra("td", -1L);
		reservationId = getIntent().getLongExtra("rd", -1L);
		sourceId = getIntent().getLongExtra("sd", -1L);
		
		
		dbHelper = new DbHelper(getApplicationContext());

		final Handler uiHandler = new Handler();

		((ImageButton)findViewById(R.id.cancel_btn)).setOnClickListener(new CreateTaskHolder(this, 4));
		// The delete button stays visible only for an existing task with no linked reservation;
		// new tasks and reservation-linked tasks hide it.
		if (taskId != -1L && reservationId == -1L) {
		
		}
		else{
			((ImageButton)findViewById(R.id.delete_btn)).setVisibility(View.GONE);
		}
		((Button)findViewById(R.id.date_btn)).setOnClickListener(new CreateTaskHolder(this, 5));

		((Button)findViewById(R.id.time_btn)).setOnClickListener(new CreateTaskHolder(this, 6));
		
		((ImageView)findViewById(R.id.ico_hrsep)).setOnClickListener(new CreateTaskHolder(this, 7));
		((ImageView)findViewById(R.id.ico_dt)).setOnClickListener(new CreateTaskHolder(this, 8));
		((ImageView)findViewById(R.id.ico_hrsep2)).setOnClickListener(new CreateTaskHolder(this, 9));
		((ImageView)findViewById(R.id.ico_dt2)).setOnClickListener(new CreateTaskHolder(this, 10));
		
		
		// For a new task, a missing or non-numeric config default leaves reminderMode at -1,
		// because the parse exception is swallowed.
		if (taskId == -1) {
			reminderMode = -1;
			try {
				reminderMode = Integer.parseInt(AppDatabaseSetup.getConfigValue(self, getString(R.string.appCfg_defaultRsvRmd)));
			} catch (Exception e) {
			}
             ((TextView)findViewById(R.id.rsv_rmdmins_btn)).setText(BackupUtils.getReminderText(self, reminderMode));
			updateReminderIcon();
		}

		findViewById(R.id.rsv_rmdmins_btn_ll).setOnClickListener(new CreateTaskHolder(this, 0));
		((ImageButton)findViewById(R.id.delete_btn)).setOnClickListener(new CreateTaskHolder(this, 1));
		((ImageButton)findViewById(R.id.ok_btn)).setOnClickListener(new CreateTaskHolder(this, 2));
		findViewById(R.id.ci_files_btn).setOnClickListener(new CreateTaskHolder(this, 3));
		
		new FooterTimerController().attach(self);
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		final Handler uiHandler = new Handler();
		int ret = AppUtils.handlePermissionResult(self, requestCode, permissions, grantResults);
		// A result of 0 from the shared handler ends here. Otherwise, request 3894 on API 33+
		// opens this app's notification settings, with request code 9999.
		if (ret == 0) {
		} else if (requestCode == 3894) {
			
			if (Build.VERSION.SDK_INT>= 33) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
				startActivityForResult(intent, 9999);
			}
		}
	}

	
	@Override
	public void onDestroy() {
		// Releases the helper opened in onCreate; handleButtonClick must not run after this.
		if (dbHelper != null) dbHelper.close();
		super.onDestroy();
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		new ReservationHelper().populateWellaVia(108, taskId, self, dbHelper);
	}

	
	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on each return to the screen. The stored row is loaded only while dueTime
		// is still -1, so a date or time already picked, for example before visiting the settings
		// screen, is kept.
		if (taskId != -1 && dueTime == -1L) {
			ContentValues tcv = BackupUtils.loadTodoTask(taskId, self, dbHelper);
			// If the row is gone, the method returns before the date and time buttons are set, so
			// they keep their layout text.
			if (tcv == null) return;
			
			dueTime = tcv.getAsLong(getString(R.string.tc_todotask_due_ts));

			((EditText)findViewById(R.id.title_et)).setText(tcv.getAsString(getString(R.string.tc_todotask_title)));
			((EditText)findViewById(R.id.desc_text)).setText(tcv.getAsString(getString(R.string.tc_todotask_desc)));
			((EditText)findViewById(R.id.progress_note)).setText(tcv.getAsString(getString(R.string.tc_todotask_progress)));


			if (reminderMode == -2)  {
				reminderMode = tcv.getAsInteger(getString(R.string.tc_todotask_reminder_mode));
			}
             ((TextView)findViewById(R.id.rsv_rmdmins_btn)).setText(BackupUtils.getReminderText(self, reminderMode));
			updateReminderIcon();
		} else if (dueTime == -1L) {
			// round down to five minutes, then move five minutes ahead
			dueTime = (System.currentTimeMillis() / 300000L) * 300000L;
			// Example: at 10:07:30, the division gives 10:05:00, and adding 300000 ms gives
			// 10:10:00.
			dueTime = dueTime + 300000L;
		}

		// The date button shows day number, short month name and four-digit year in the default
		// locale, for example "7 Mar 2024".
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dueTime);
		((Button)findViewById(R.id.date_btn)).setText(String.format(Locale.getDefault(), "%te %tb %tY", calendar, calendar, calendar));
		((Button)findViewById(R.id.time_btn)).setText(BackupUtils.formatTime(self, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
	}

	
	public final void updateReminderIcon() {
		((ImageView)findViewById(R.id.rsv_rmdmins_btn_ico)).setImageResource(BackupUtils.getClockIcon(self, reminderMode));
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
	}

	
	/**
	 * Static entry point for the delete and OK ids. Any other id skips both branches and goes
	 * straight to the timestamp update, the reminder rebuild and finish. Each early return leaves
	 * the activity open, with the progress overlay hidden, so the user can retry.
	 */
	public static void handleButtonClick(CreateTaskActivity activity, int viewId) {

		final CreateTaskActivity self = activity.self;

		if (viewId == R.id.delete_btn) {

			BackupUtils.deleteTodoTask(activity.taskId, self, activity.dbHelper);
		} else if (viewId == R.id.ok_btn) {

			// When a reminder is set, three gates run in order: the API 33+ permission request,
			// the notification setting (opens app notification settings with 9999), and battery
			// optimisation (shows a hint dialog). Saving happens only after all three pass.
			if (activity.reminderMode != -1) {
				if (Build.VERSION.SDK_INT >= 33 && AppUtils.requestPermissionsForGroup(activity, 6)) {
					try {
						activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
					} catch (Exception e) {}
					return;
				}

				if (!NotificationManagerCompat.from(self).areNotificationsEnabled()) { 
					try {
						activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
					} catch (Exception e) {}
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
					intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
					activity.startActivityForResult(intent, 9999);
					return;
				}

				PermissionChecker permissionChecker = new PermissionChecker();
				if (!PermissionChecker.isIgnoringBatteryOptimizations(self)) {
					AppUtils.showUsageHintDialog(self, self.getString(R.string.text_batteryOptimiserOFFrequired), null, new ActionListener(activity, permissionChecker));
					try {
						activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
					} catch (Exception e) {}

					return;
				}
			}

			ContentValues taskValues = new ContentValues();
			taskValues.clear();
			String title = ((EditText)activity.findViewById(R.id.title_et)).getText().toString();
			// An empty title shows the "required" message with the title label's colon removed,
			// and nothing is saved.
			if (title == null || title.isEmpty()) {
				String titleLabel = activity.getString(R.string.text_Title);
				titleLabel = titleLabel.replace(":", "");
				AppUtils.showTimedMessage(self, self.getString(R.string.text_RequiredC) + " " + titleLabel);
				return;
			}

			// Title and description are written only for plain tasks. A reservation-linked task
			// keeps its stored text.
			if (activity.reservationId == -1L) {
				taskValues.put(self.getString(R.string.tc_todotask_desc), ((EditText)activity.findViewById(R.id.desc_text)).getText().toString().trim());
				taskValues.put(self.getString(R.string.tc_todotask_title), ((EditText)activity.findViewById(R.id.title_et)).getText().toString().trim());
			}

			// Due time and reminder are written for plain tasks, or for linked tasks that came
			// with a source id. The progress note below is always written.
			if (activity.reservationId == -1L || activity.sourceId != -1L) {
				taskValues.put(self.getString(R.string.tc_todotask_due_ts), activity.dueTime);
				taskValues.put(activity.getResources().getString(R.string.tc_todotask_reminder_mode), activity.reminderMode);
			}

			taskValues.put(self.getString(R.string.tc_todotask_progress), ((EditText)activity.findViewById(R.id.progress_note)).getText().toString().trim());

			// An update writes only the columns collected above. An insert adds done=0, done_ts=-1
			// and the creation time, and insertOrThrow raises an exception on failure instead of
			// returning -1.
			if (activity.taskId != -1) {
				BackupUtils.updateTask(activity.taskId, taskValues, self, activity.dbHelper);
			} else if (activity.taskId == -1) {
				taskValues.put(self.getString(R.string.tc_todotask_done), 0);
				taskValues.put(self.getString(R.string.tc_todotask_done_ts), -1);
				taskValues.put(self.getString(R.string.tc_create_ts), System.currentTimeMillis());
				activity.dbHelper.getWritableDatabase().insertOrThrow(self.getResources().getString(R.string.db_tbl_todotask), null, taskValues);
			}
		}
		
		// Runs after delete, insert, update and any other id, so the scheduled reminders match the
		// table before the screen closes.
		BackupUtils.touchNtbcpTimestamp(self, activity.dbHelper);
		ReminderScheduler.rebuildReminders(self, activity.dbHelper);

		// -1 is the value of Activity.RESULT_OK.
		activity.setResult(-1, new Intent());
		activity.finish();
	}

	
	/**
	 * Built during field initialisation with this activity. Modes 1 and 2 select the notification
	 * and battery follow-up behaviour inside ActionListener.
	 */
	public final ActionListener notificationCallback = new ActionListener(this, 1);

	
	public final ActionListener batteryCallback = new ActionListener(this, 2);
}
