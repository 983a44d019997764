/*
 * Drives the screen that creates a new reservation or edits a stored one, identified by the
 * "appointment_db_id" intent extra (-1 for new). onCreate reads the slot from the intent and wires
 * the views; for a new entry it also prepares placeholder reservation row 0, which holds rtc
 * timing until saving. onStart fills every field still holding its -1, -2 or "?" sentinel from the
 * stored row or from config defaults, and snapshots the originals of an existing entry.
 * onActivityResult copies choices made on picker screens into the fields. handleButtonClick
 * validates and saves the row through an update or an insert, then rebuilds reminders and
 * finishes.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;


import gmin.app.reservations.ts.free.solmemex.SrvcSolmeMex;

import app.config.AppDatabaseSetup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.permission.ReminderScheduler;
import app.permission.SmsNotifier;

import rtc.ResultCallback;

import app.recycler.DelayedTask;

import app.permission.PermissionChecker;

import app.backup2.AddAppointmentClickListener2;
import app.backup2.AddAppointmentHandler;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.backup2.FooterTimerController;
import app.backup2.KeyValue;
import app.backup2.PhoneIntents;
import app.backup2.SetNoteTextRunnable;

/**
 * Suppresses the lint check on getColumnIndex results passed straight into cursor getters, which
 * onStart does for every column it reads.
 */
@SuppressLint("Range")
public class AddAppointmentActivity extends AppCompatActivity {
	/**
	 * Static, so the value assigned by the latest onCreate is shared by every instance; onStart
	 * queries this table name.
	 */
	public static String reservationTable;
	/**
	 * Static; -1 marks a new appointment. onCreate sets it from the "appointment_db_id" extra, and
	 * most branches in this class test it against -1 or against zero.
	 */
	public static long appointmentId;
	/**
	 * Static; -1 means no employee is chosen. Pressing OK with -1 opens the workstation picker
	 * instead of saving, and onStart fills it from the stored row only while it is still -1.
	 */
	public static long employeeId=-1L;
	/**
	 * Static and reset to false in every onCreate. When true, saving returns the date as "y", "m"
	 * and "d" extras, forces the OK state, and sends auto SMS around the update of an existing
	 * row.
	 */
	public static boolean solmeMexMode;

	public DbHelper dbHelper;
	/**
	 * month is zero-based as in Calendar.MONTH: onCreate takes it from Calendar.MONTH and every
	 * use passes it back to Calendar.set. -1 in any of these means the intent did not supply it.
	 */
	public int year; public int month; public int day;
	public int startHour;     public int startMinute;
	/**
	 * Stay at -1 until onStart loads them from the stored row or derives them from the start time
	 * plus durationMinutes.
	 */
	public int endHour;       public int endMinute;
	/**
	 * onStart sets this to true when the stored state equals APPOINTMENT_STATE_IN_CACHE; while it
	 * is true, saving sends no auto SMS in solmeMex mode.
	 */
	public boolean readOnly;
	public EditText noteEdit; public EditText titleEdit;
	/**
	 * Bound to the rtcId row and shows its rtc duration; onDestroy releases it.
	 */
	public ResultCallback rtcDurationHelper;
	public final AddAppointmentActivity self = this;
	/**
	 * -1 means not yet loaded. At save time any value below 5 is replaced by the configured time
	 * slot size.
	 */
	public int durationMinutes=-1;
	/**
	 * -2 means not yet loaded and -1 means no reminder. Any other value is stored in the reminder
	 * mode column and turned into button text by getReminderText.
	 */
	public int reminderMinutes=-2;
	/**
	 * Uses the same sentinels as reminderMinutes, applied to the SMS reminder column.
	 */
	public int smsReminderMinutes=-2;
	/**
	 * -1 means no group; pressing OK with -1 hides the spinner and aborts the save.
	 */
	public long groupId=-1L;
	public final String emptyText="";
	/**
	 * -2 means no customer. The id is saved as decimal text in the persons list column.
	 */
	public long customerId=-2L;
	/**
	 * -2 means no vehicle; any negative value is saved as -1.
	 */
	public long vehicleId=-2L;
	/**
	 * "?" means not yet loaded. onStart replaces it with the stored column or with "" for a new
	 * entry, and save leaves the column out while it is still "?".
	 */
	public String serviceCodes="?";
	public final Handler handler=  new Handler();
	/**
	 * Row whose rtc columns hold the timing: the appointment itself when editing, otherwise
	 * placeholder row 0 or the id returned when that row is created.
	 */
	public long rtcId=0L;
	/**
	 * Set in onResume, so the permission screen or dialog opens from onResume at most once per
	 * instance.
	 */
	private boolean reminderPromptShown=false;

	/**
	 * Snapshot of the slot fields, taken once in onStart after an existing row is loaded. Save
	 * compares the current fields against it to decide whether the grid data refresh runs; a null
	 * field counts as unchanged.
	 */
	public Integer origYear=null;
	public Integer origMonth=null;
	public Integer origDay=null;
	public Integer origStartHour=null;
	public Integer origStartMinute=null;
	public Integer origDuration=null;
	public Boolean origReadOnly=null;
	public Long origGroupId=null;
	public Long origEmployeeId=null;

	public final AddAppointmentHandler dayPickListener;
	public final AddAppointmentHandler beginTimeListener;
	public final AddAppointmentHandler endTimeListener;
	public final AddAppointmentHandler ownerListener;
	public final AddAppointmentHandler reminderListener;
	public final AddAppointmentHandler smsReminderListener;

	/**
	 * Each shared handler is bound to this activity with its own int selector, so one handler
	 * class serves the date, start, end, owner, reminder and SMS reminder picks.
	 */
	public AddAppointmentActivity() {
		dayPickListener=new AddAppointmentHandler(this,0);
		beginTimeListener=new AddAppointmentHandler(this,3);
		endTimeListener=new AddAppointmentHandler(this,4);
		ownerListener =new AddAppointmentHandler(this,5);
		reminderListener=new AddAppointmentHandler(this,6);
		smsReminderListener=new AddAppointmentHandler(this,7);
	}

	// returns 1 when a permission or settings screen had to be requested, 0 when reminders can be scheduled
	public final int ensureReminderPermissions() {
		// Checks run only when at least one reminder kind is set. A return of 1 tells
		// handleButtonClick and onResume that a screen or dialog was opened and the save must
		// wait.
		if (reminderMinutes!=-1 || smsReminderMinutes!=-1) {
			int sdk = Build.VERSION.SDK_INT;
			// From Android 12 (API S) exact alarms need a user grant. Without it, the system grant
			// page for this package opens with request code 43613 and the method returns at once,
			// before any notification check.
			if (sdk >= Build.VERSION_CODES.S && ((AlarmManager)self.getApplicationContext().getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms() == false) {
				Intent initiateExactalarmPermission = new Intent();
				initiateExactalarmPermission.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
				initiateExactalarmPermission.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				initiateExactalarmPermission.setData(Uri.parse("package:" + getPackageName()));
				startActivityForResult(initiateExactalarmPermission, 43613);
				return 1;
			}
			// The notification checks apply only to the regular reminder; an SMS-only reminder
			// skips straight to the battery check.
			if (reminderMinutes!=-1){
				// On Android 13 and later, a true result means a runtime permission request was
				// started. Its answer arrives in onRequestPermissionsResult, so the spinner is
				// hidden and 1 is returned.
				if (sdk >= Build.VERSION_CODES.TIRAMISU && true==AppUtils.requestPermissionsForGroup(this, 6)) {
					// The spinner is hidden best effort; any exception from the lookup is
					// swallowed, so the return value still reaches the caller.
					try{
						findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
					}catch(Exception e){
					}
					return 1;
				}
				// With app notifications switched off, the app notification settings page opens
				// with request code 9999. onActivityResult has no branch for that code, so the
				// check simply runs again on the next OK press.
				if (!NotificationManagerCompat.from(self).areNotificationsEnabled()) {
					try{
						findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
					}catch(Exception e){
					}

					Intent settings=new Intent();
					settings.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
					settings.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
					startActivityForResult(settings, 9999);

					return 1;
				}
			}

			PermissionChecker pc = new PermissionChecker();
			// Reminders also need battery optimisation to be off. Only on that path is the exact
			// alarm grant checked a second time; this time the page opens with startActivity and
			// no request code, and 0 means every check passed.
			if (PermissionChecker.isIgnoringBatteryOptimizations(self)) {
				if (sdk >= Build.VERSION_CODES.S && ((AlarmManager)getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()==false) {
					Intent initiateExactalarmPermission = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
					try{
						findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
					}catch(Exception e){
					}
					self.startActivity(initiateExactalarmPermission);
					return 1;
				}
				return 0;
			}
			// Battery optimisation is still on: a hint dialog is shown with a handler that holds
			// the PermissionChecker, and 1 keeps the caller from saving.
			AppUtils.showUsageHintDialog(self, self.getString(R.string.text_batteryOptimiserOFFrequired), null, new AddAppointmentHandler(this, pc));
			try{
				findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
			}catch(Exception e){
			}
			return 1;
		}
		return 0;
	}

	// resets the rtc timing columns of the placeholder row used by a new appointment
	public final void clearRtcSlot() {
		Integer zero=0;
		// Only a new appointment (negative id) uses the placeholder row; an existing appointment
		// keeps its own rtc columns untouched.
		if(appointmentId>=0)
			return;
		ContentValues cv=new ContentValues();
		cv.put(getString(R.string.tc_rsv_rtc_start_ts), zero);
		cv.put(getString(R.string.tc_rsv_rtc_duration_ms), zero);
		// Triggers are disabled only around this one update, so resetting the placeholder does not
		// fire database triggers; they are enabled again straight after it.
		BackupUtils.setTriggersEnabled(self, dbHelper, 0);
		BackupUtils.updateReservation(rtcId, cv, self, dbHelper);
		BackupUtils.setTriggersEnabled(self, dbHelper, 1);
	}

	/**
	 * Dispatches on the clicked view id. For OK, a chain of checks each returns early: false when
	 * the save is aborted and the screen stays open, true when a message or another screen takes
	 * over. After that the row values are built, then updated or inserted. Cancel and unknown ids
	 * return true.
	 */
	public final boolean handleButtonClick(View src) {
		Intent result=new Intent();
		
		if (src.getId()==R.id.ok_btn){
	    	   // The minutes from start to end must be positive. At zero or less, the end time
	    	   // button is recolored as a warning, the spinner is hidden and nothing is saved.
	    	   if (BackupUtils.getMinutesBetween(startHour,startMinute,endHour,endMinute) <=0) {
	    		   ((TextView)findViewById(R.id.end_time_btn)).setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textColor_d1));
	    		   ((RelativeLayout)findViewById(R.id.running_circle_progress_rl)).setVisibility(View.GONE);
	    		   return false;
	    	   }
	    	   if (groupId==-1) {
	    		   ((RelativeLayout)findViewById(R.id.running_circle_progress_rl)).setVisibility(View.GONE);
	    		   return false;
	    	   }

	    	   // The chosen group must exist and be marked available. A null result or an
	    	   // available value of 0 shows a timed message and returns true without saving.
	    	   ContentValues map=AppUtils.getGroupValuesById(groupId, self, dbHelper);
	    	   if (map==null || map.getAsInteger(getString(R.string.tc_cugrp_available)).intValue()==0) {
	    		   AppUtils.showTimedMessage(self, getString(R.string.text_SelectedGroupIsDisabled));
	    		   ((RelativeLayout)findViewById(R.id.running_circle_progress_rl)).setVisibility(View.GONE);
	    		   findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
	    		   return true;
	    	   }
	    	   
	    	   // While a permission screen or dialog is open the save stops, and the user must
	    	   // press OK again after granting.
	    	   if ((reminderMinutes!=-1 || smsReminderMinutes!=-1) && 1==ensureReminderPermissions()) {
	    		   return false;
	    	   }
	    	   
			   // With no employee yet, the workstation picker opens anchored on employee_btn, and
			   // OK has to be pressed again after choosing.
			   if(employeeId==-1) {
				   ((RelativeLayout)findViewById(R.id.running_circle_progress_rl)).setVisibility(View.GONE);
				   BackupUtils.showItemSelectDialog(self, dbHelper, self.findViewById(R.id.employee_btn),self.getString(R.string.text_WorkStations),false,new AddAppointmentHandler(this, 1));
				   return false;
			   }
			// An SMS reminder on an SMS-capable device needs the SMS permission and the SMS
			// library. A missing permission posts a DelayedTask with selector 6 to the handler. An
			// unready library opens its ItemsListAct screen in the package named by libsms_pkg,
			// with extra "po" and the current theme index.
			if(PhoneIntents.isSmsCapable(self) && smsReminderMinutes!=-1 ){
				PermissionChecker checker = new PermissionChecker();
				if (!PermissionChecker.hasSmsPermissions(self)) {
					DelayedTask task = new DelayedTask(this, checker, 6);
					handler.post(task);
					return true;
				}
				if (!PermissionChecker.isSmsLibraryReady(self)) {
					Intent libIntent = new Intent();
					libIntent.setClassName(self.getString(R.string.libsms_pkg), self.getString(R.string.libsms_pkg) + ".ItemsListAct");
					libIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					libIntent.putExtra("po", true);
					libIntent.putExtra("thi", AppUtils.getThemeIndex(self));
					self.startActivity(libIntent);
					((RelativeLayout)findViewById(R.id.running_circle_progress_rl)).setVisibility(View.GONE);
					return true;
				}
			}

	     	// Any duration below 5 minutes, including the unloaded -1, becomes the configured slot
	     	// size; parseInt throws if that config value is not numeric.
	     	if(durationMinutes < 5) {
		   		durationMinutes= Integer.parseInt(AppDatabaseSetup.getConfigValue (self, self.getString(R.string.app_cfg_param_time_slot_size)));
		    }
	    
	    	String tableName=getApplicationContext().getResources().getString(R.string.db_tbl_reservation);
   
		    ContentValues newValues = new ContentValues();
			Calendar c = Calendar.getInstance();
			// In solmeMex mode the caller gets the date back as "y", "m" and "d" extras on the
			// result intent.
			if (false!= solmeMexMode) {
				result.putExtra("y", year);
		    	result.putExtra("m", month);
		    	result.putExtra("d", day);
			}
			
			newValues.clear();
			// A negative vehicle id, for example the -2 sentinel, is written as -1.
			if(vehicleId>=0)
				newValues.put(self.getString(R.string.tc_rsv_vehicle_id), vehicleId);
			else
				newValues.put(self.getString(R.string.tc_rsv_vehicle_id), -1L);
			newValues.put(getResources().getString(R.string.tc_rsv_emp_id), employeeId);
			newValues.put(getResources().getString(R.string.tc_rsv_year), year);
			newValues.put(getResources().getString(R.string.tc_rsv_month), month);
			newValues.put(getResources().getString(R.string.tc_rsv_day), day);
			newValues.put(getResources().getString(R.string.tc_rsv_hour), startHour);
			newValues.put(getResources().getString(R.string.tc_rsv_minute), startMinute);
			
			newValues.put(getResources().getString(R.string.tc_rsv_end_hour), endHour);
			newValues.put(getResources().getString(R.string.tc_rsv_end_minute), endMinute);
			// The duration column is always written as -1; the span is kept only through the end
			// hour and end minute columns.
			newValues.put(getResources().getString(R.string.tc_rsv_duration), -1);
			newValues.put(getResources().getString(R.string.tc_rsv_title), 
					titleEdit.getText().toString().trim());
			newValues.put(getResources().getString(R.string.tc_rsv_note), 
					noteEdit.getText().toString().trim());
			newValues.put(getResources().getString(R.string.tc_rsv_grp_id), 
			groupId);
		    newValues.put(getResources().getString(R.string.tc_rsv_reminder_mode), reminderMinutes);
		    newValues.put(getResources().getString(R.string.tc_rsv_sms_reminder_mode), smsReminderMinutes);
			newValues.put(getResources().getString(R.string.tc_rsv_progress_note), 
					((EditText)findViewById(R.id.progress_edit)).getText().toString().trim());

			// The persons list holds a single customer id as decimal text, so customer 42 is
			// stored as "42", and no customer as an empty string.
			if (customerId>=0)
				newValues.put(getResources().getString(R.string.tc_rsv_persons_list), ""+customerId);
			else
				newValues.put(getResources().getString(R.string.tc_rsv_persons_list), "");
			// While the codes are still "?" the services column is left out, so an update keeps
			// the stored value and an insert leaves the column at its table default.
			if (!serviceCodes.equals("?")){
				newValues.put(getResources().getString(R.string.tc_rsv_srvcs), serviceCodes);
			}
			// In solmeMex mode an update also resets the state to OK; inserts always get the OK
			// state further down.
			if (solmeMexMode) {
				newValues.put(getApplicationContext().getResources().getString(R.string.tc_rsv_state),
						getApplicationContext().getResources().getInteger(R.integer.APPOINTMENT_STATE_OK));
			}
			
			// Editing an existing row. In solmeMex mode, when the entry is not read-only, auto SMS
			// is sent with code 2 before the update and with code 1 after it, so each call reads
			// the row as it is at that moment.
			if (appointmentId!=-1L) {
				long id = appointmentId;
				if (true==solmeMexMode && false==readOnly) {
					SmsNotifier.sendAutoSms(2, id, self, dbHelper);
				}
				BackupUtils.updateReservation(appointmentId, newValues, self, dbHelper);
				
				if (true==solmeMexMode && false==readOnly) 
					SmsNotifier.sendAutoSms(1, appointmentId, self, dbHelper);
			} else {
				// New row: the rtc start and duration recorded in the placeholder row are copied
				// into the new values, then the placeholder is zeroed so the next new appointment
				// starts from nothing.
				ContentValues cv2= BackupUtils.loadReservation(rtcId, self, dbHelper);
				if (cv2 != null && cv2.size() > 0) {
					newValues.put(getString(R.string.tc_rsv_rtc_start_ts), cv2.getAsLong(getString(R.string.tc_rsv_rtc_start_ts)));
					newValues.put(getString(R.string.tc_rsv_rtc_duration_ms), cv2.getAsLong(getString(R.string.tc_rsv_rtc_duration_ms)));
					clearRtcSlot();
				}
			    newValues.put(getApplicationContext().getResources().getString(R.string.tc_rsv_state),
		    		      getApplicationContext().getResources().getInteger(R.integer.APPOINTMENT_STATE_OK));
			   	if (employeeId==-1) {
					this.setResult(RESULT_CANCELED,result);
					this.finish();
				}
			    // The id returned by the insert is what the code 1 auto SMS uses below.
			    long res=AppUtils.insertReservation(newValues, self, dbHelper);

				BackupUtils.touchNtbcpTimestamp(self, dbHelper);

				String db_tbl_timestamp = self.getString(R.string.tbl_timestamp)  ;
				String tc_updatets_solmeMex =  self.getString(R.string.tc_db_updt_ts_solmemex);
				// The solmemex update timestamp is kept in row 0 of the timestamp table. If the
				// write fails, the error is ignored so saving can finish.
				String qry = "UPDATE " + db_tbl_timestamp + " SET " + tc_updatets_solmeMex + "=datetime('now') WHERE " + "_id" + " = " + "0"+";";
				try{
					dbHelper.getWritableDatabase().execSQL(qry);
				}catch (Exception e ){
				}
				// The service is started with action "GDG" and the current time is stored under
				// the last grid data update key; commit writes synchronously before the screen
				// finishes.
				long now = System.currentTimeMillis() ;
				SharedPreferences.Editor e = self.getSharedPreferences(self.getPackageName(), MODE_PRIVATE).edit();
				SrvcSolmeMex.startWithAction(self, "GDG");
				e.putLong(self.getString(R.string.shPref_lastGridDataUpdate4SolmeMex_ts), now);
				e.commit();

				// After an insert, auto SMS code 1 is always sent for the new row id, whatever the
				// mode.
				SmsNotifier.sendAutoSms(1, res, self, dbHelper);
			}
			
			
			// When both a vehicle and a customer are chosen, a vehicle with no owner (negative
			// owner id) gets this customer as its owner; a vehicle that already has an owner is
			// left unchanged.
			if (vehicleId>=0 && customerId>=0) {
				newValues.clear();
				ContentValues cv= BackupUtils.loadVehicle(vehicleId, self, dbHelper);
				if (cv!=null && cv.size()>0 && cv.getAsLong(getString(R.string.tc_veh_owner_id)) < 0) {
					 cv.clear();
					 cv.put(getString(R.string.tc_veh_owner_id), customerId);
					
					 BackupUtils.updateVehicle(vehicleId, cv, self, dbHelper);
				}
			}

			// web calendar grid data refresh, only when the slot data of an existing appointment has changed
			if (appointmentId>=0) {
				// Only slot fields count. Moving the start from 10:00 to 10:30 changes startMinute
				// and triggers the refresh, while editing only the title or note does not. A
				// snapshot field that was never captured counts as equal.
				boolean unchanged = (origYear==null || origYear.intValue()==year)
						&& (origMonth==null || origMonth.intValue()==month)
						&& (origDay==null || origDay.intValue()==day)
						&& (origStartHour==null || origStartHour.intValue()==startHour)
						&& (origStartMinute==null || origStartMinute.intValue()==startMinute)
						&& (origDuration==null || origDuration.intValue()==durationMinutes)
						&& (origGroupId==null || origGroupId.longValue()==groupId)
						&& (origReadOnly==null || origReadOnly.booleanValue()==readOnly);
				if (!unchanged) {
					long now = System.currentTimeMillis() ;
					SharedPreferences.Editor e = self.getSharedPreferences(self.getPackageName(), MODE_PRIVATE).edit();
					SrvcSolmeMex.startWithAction(self, "GDG");
					e.putLong(self.getString(R.string.shPref_lastGridDataUpdate4SolmeMex_ts), now);
					e.commit();
				}
			}
		    
			// Reminders are rebuilt from the database after every successful save, whether it was
			// an update or an insert.
			ReminderScheduler.rebuildReminders(getApplicationContext(), dbHelper);
				
		    
		    // The result extras are filled only in solmeMex mode; otherwise the caller gets an
		    // empty intent with RESULT_OK.
		    setResult(RESULT_OK,result);
	    	this.finish();
	    	return true;
	    }
	    
		// Cancel reports -1 for both ids under RESULT_CANCELED. Nothing is written here; onDestroy
		// then clears the placeholder of a new entry.
		if (src.getId()==R.id.cancel_btn){
			result.putExtra("appointment_db_id", -1L);
			result.putExtra("user_id", -1L);
			this.setResult(RESULT_CANCELED,result);
			this.finish();
			return true;
	    }

		return true;
	}

	/**
	 * Rebuilds the service rows from scratch on each call. Every item except the sum key
	 * "S00R00U00N" becomes a label line with its key followed by a value line; the sum item
	 * becomes one single-line row prefixed with text_SumC. An empty list leaves the container
	 * empty.
	 */
	public final void refreshServiceList() {
		LinearLayout lv=(LinearLayout)findViewById(R.id.rsv_srvcs_ll);
		lv.removeAllViews();
		
		final DbHelper dbHelper=this.dbHelper;
		final Context context=self;
	 	ArrayList serviceList = BackupUtils.buildServiceItems(context, serviceCodes, dbHelper);
	 		for (Object o : serviceList) {
	 			KeyValue item = (KeyValue) o;
	 			String key = item.key;
	 			String s = item.value;

	 			// the sum row is shown as a single line
	    	  if (!key.equals("S00R00U00N")) { 
	    			TextView txtFL = new TextView(context);
	    			txtFL.setTextAppearance(R.style.dataForm_labelStyle);
	    			txtFL.setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textWhiteColor));
	    			txtFL.setSingleLine();
	    		    // Padding is left 2x, top and bottom half, right 1x dialog_btn_padding, so a
	    		    // padding of 8 px gives 16, 4, 8 and 4.
	    		    txtFL.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding)*2, context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding)/2, 
	    		    	     context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding)/2);
	    		    txtFL.setText(item.key);

	    		TextView txtFC = new TextView(context);
	    		txtFC.setTextAppearance(R.style.dataForm_labelStyle);
	    		txtFC.setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textWhiteColor));
	    		// The value line is indented 4x instead of 2x, so it sits under its label; with 8
	    		// px that is 32 px on the left.
	    		txtFC.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding)*4, context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding)/2, 
	    	     context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding)/2);
	    		txtFC.setText(s);

	    		  ((LinearLayout)findViewById(R.id.rsv_srvcs_ll)).addView(txtFL);
	    		  ((LinearLayout)findViewById(R.id.rsv_srvcs_ll)).addView(txtFC);
	    		  continue;
	    	  }
	    		  // The sum row uses the textColor_r2 color so it stands apart from the white item
	    		  // lines.
	    		  TextView txtFC = new TextView(context);
	    		  txtFC.setTextAppearance(R.style.dataForm_labelStyle);
	    		  txtFC.setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textColor_r2));
	    		  txtFC.setSingleLine();
	    		  txtFC.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding) * 2, context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding) / 2,
	    			  context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding) / 2);
	    		  txtFC.setText(getString(R.string.text_SumC)+"  " + s);
			
	    		  ((LinearLayout)findViewById(R.id.rsv_srvcs_ll)).addView(txtFC);
	       }
	}

	public final void refreshDateLabels() {
		  // The calendar is built from the fields with seconds set to zero and is then reused for
		  // the end time further down.
		  Calendar calendar=Calendar.getInstance(); 
		  calendar.set(Calendar.SECOND,0);
		  calendar.set(Calendar.YEAR,year); 
		  calendar.set(Calendar.MONTH,month); 
		  calendar.set(Calendar.DATE,day);
		  calendar.set(Calendar.HOUR_OF_DAY,startHour);    
		  calendar.set(Calendar.MINUTE,startMinute);
		  
		  Button btn=(Button)findViewById(R.id.date_btn);
		  // Formats as the day of month without padding, the abbreviated month name and the
		  // four-digit year, using the default locale.
		  String dateString = String.format(Locale.getDefault(),"%te %tb %tY",calendar,calendar,calendar);
		  btn.setText(dateString);
		  
		  TextView timeTv=(TextView)findViewById(R.id.begin_time_btn);
		  timeTv.setText(BackupUtils.formatTime(self, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
		  if (solmeMexMode) {
			 ((Button)findViewById(R.id.date_btn)).setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
			 ((TextView)findViewById(R.id.begin_time_btn)).setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
			 ((TextView)findViewById(R.id.end_time_btn)).setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
			 TextView txt2=(TextView)findViewById(R.id.hdr_label);
			 txt2.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
		  } 
		  
		  TextView tv;
		  // Outside solmeMex mode, "**" markers already set by onStart for a cached entry are kept
		  // when the header is rebuilt; otherwise the plain form is written.
		  if (solmeMexMode==false && ((TextView)findViewById(R.id.hdr_label)).getText().toString().contains("**")) {
			 tv = (TextView) findViewById(R.id.hdr_label);
			 String dayName = BackupUtils.formatDayName(calendar);
			 String sDate = BackupUtils.formatDate(calendar);
			 String sTime = BackupUtils.formatTime(getApplicationContext(), calendar);
			 tv.setText("** " + dayName + " - " + sDate + " - " + sTime + " **");						
		  } else {
			tv = (TextView) findViewById(R.id.hdr_label);
			String dayName = BackupUtils.formatDayName(calendar);
			String sDate = BackupUtils.formatDate(calendar);
			String sTime = BackupUtils.formatTime(getApplicationContext(), calendar);
			tv.setText(dayName + " - " + sDate + " - " + sTime);						
		  }

		  // Only the hour and minute change, so the end time is formatted on the same date as the
		  // start.
		  calendar.set(Calendar.HOUR_OF_DAY,endHour);    
		  calendar.set(Calendar.MINUTE,endMinute);
		  timeTv=(TextView)findViewById(R.id.end_time_btn);
		  timeTv.setText(BackupUtils.formatTime(self, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));  
	}

	/**
	 * Ignores anything but RESULT_OK, then checks the request code. 17982 and 17903 return a
	 * vehicle id in "id"; only 17982 also adopts the vehicle's owner as the customer.
	 * EDIT_SERVANT_ACTIVITY_ID returns a group, EDIT_TEXT_ACTIVITY_ID an edited text, 17904 a
	 * customer in "pid", and 43612 service codes in "svi".
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent params) {
		super.onActivityResult(requestCode, resultCode, params);
		if (resultCode!=RESULT_OK)
			return;
		DbHelper dbHelper = this.dbHelper;
		final Context context=self;
		if (requestCode==17982) {
			if (params==null || false==params.hasExtra("id")) return;
			vehicleId=params.getLongExtra("id", -2L);
	    	if (vehicleId==-2L) return;
	    	refreshVehicleViews();
	    	// The owner lookup runs after the vehicle views refresh; a negative owner id leaves
	    	// the current customer in place.
	    	long ownerId=BackupUtils.loadVehicle(vehicleId, self, dbHelper).getAsLong(getString(R.string.tc_veh_owner_id));
	    	if (ownerId<0L) return;
	    	customerId=ownerId;
	    	refreshCustomerLabel();
		}
		
		if (requestCode==17903){
			vehicleId = params.getLongExtra("id", -2L);
			refreshVehicleViews();
	    }
		// The returned group is taken only when none was chosen yet; setGroup then applies it, and
		// the method returns.
		if (requestCode==getApplicationContext().getResources().getInteger(R.integer.EDIT_SERVANT_ACTIVITY_ID)){
	    	if(groupId==-1)
	    	  groupId=params.getLongExtra("servant_db_id", -1L);
	    	setGroup(groupId);
	    	return;
		}
		
		// "dcn" names the column that was edited. The text is applied later on the handler,
		// selector 0 for the note and 1 for the progress note.
		if (requestCode==getResources().getInteger(R.integer.EDIT_TEXT_ACTIVITY_ID)){
	    	if(params.getStringExtra("dcn").equals(context.getString(R.string.tc_rsv_note)))
	    	handler.post(new SetNoteTextRunnable(this,params,0));
	    	else if(params.getStringExtra("dcn").equals(context.getString(R.string.tc_rsv_progress_note)))
	    	handler.post(new SetNoteTextRunnable(this,params,1));
	    }
		// A customer with no name values leaves the views unchanged. When the customer owns
		// exactly one vehicle it is preselected; with zero or several the vehicle is cleared to
		// -2.
		if (requestCode==17904){
		   if (!params.hasExtra("pid"))
		      return;
		   customerId = params.getLongExtra("pid", -2L);
		   ContentValues cv = AppUtils.getUserNameValues(customerId, self, dbHelper);
		   if (cv == null || cv.size() == 0)
			   return;
		   refreshCustomerLabel();
		   ArrayList vehicleList=  BackupUtils.loadVehiclesByOwner(customerId, self, dbHelper);
			if (vehicleList.size()==1) {
					EmployeeValues currentItem=(EmployeeValues)vehicleList.get(0);
					vehicleId = currentItem.employeeId;
				refreshVehicleViews();
			} else {
				vehicleId = -2L;
				refreshVehicleViews();
			}
		   // The group switches to the customer's own group, replacing any earlier choice.
		   groupId = cv.getAsLong(self.getString(R.string.tc_user_group_id));
		   setGroup(groupId);
		}

		// The new code string replaces the list and the service rows are rebuilt.
		if (requestCode==43612 && params!=null && params.hasExtra("svi")) {
			serviceCodes = params.getStringExtra("svi");
			refreshServiceList();
		}
	}

	/**
	 * Reapplies the header color after a configuration change, since the activity is not recreated
	 * on this path.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
	}

	/**
	 * Reads the slot from the intent, prepares the placeholder rtc row for a new entry and wires
	 * every view. onStart then completes the fields that are still unset.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied and the title bar removed before setContentView; Android requires
		// requestWindowFeature to run before content is set.
		AppUtils.applyTheme(self);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.create_appointment_layout);
		AppUtils.applyHeaderColor(self, R.id.act_layout);

		// The ad banner is shown only when the app has not been purchased.
		if (false==BackupUtils.isPurchased(self)) {
			findViewById(R.id.adViewContainer).setVisibility(View.VISIBLE);
			BackupUtils.showAdBanner(self, (LinearLayout)findViewById(R.id.adViewContainer));
		} else {
			findViewById(R.id.adViewContainer).setVisibility(View.GONE);
		}
		
		Context applicationContext = getApplicationContext();
		dbHelper = new DbHelper(applicationContext);

		reservationTable=getApplicationContext().getResources().getString(R.string.db_tbl_reservation);
		groupId=-1;

		appointmentId = getIntent().getLongExtra("appointment_db_id", -1L);

		DbHelper dbHelper = this.dbHelper;
		Context context = self;

		Intent intent = getIntent();
		// Each missing extra defaults to -1, which later code treats as not supplied.
		year=intent.getIntExtra("year", -1);
		month=intent.getIntExtra("month", -1);
		day=intent.getIntExtra("day", -1);
		startHour=intent.getIntExtra("hour", -1);
		startMinute=intent.getIntExtra("minute", -1);
		endHour=-1;
		endMinute=-1;
		employeeId=intent.getLongExtra("eid", -1L);

		// Both flags are reset on every create; solmeMexMode is static, so a value from an earlier
		// instance would otherwise carry over.
		solmeMexMode=false;
		readOnly = false;
		
		// no slot given: start now, rounded down to the time slot size
		if (appointmentId== -1L &&
		   	(startHour==-1 || startMinute==-1 || day==-1 || month==-1 || year==-1)
		) {
	    	int stepMin = Integer.parseInt(AppDatabaseSetup.getConfigValue(self, self.getString(R.string.app_cfg_param_time_slot_size)));
		    year=Calendar.getInstance().get(Calendar.YEAR);
		    month=Calendar.getInstance().get(Calendar.MONTH);
		    day=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		   	startHour=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		   	// Rounds the current minute down to the slot size: with a 15-minute slot and minute
		   	// 37, 37 / 15 = 2, and 2 * 15 gives 30.
		   	startMinute=(Calendar.getInstance().get(Calendar.MINUTE))/stepMin*stepMin;
		}

		// Only an existing appointment shows the delete button.
		if(appointmentId==-1L) {
			ImageButton btn=(ImageButton)findViewById(R.id.delete_btn);
		    btn.setVisibility(View.GONE);
		} else {
		    ImageButton btn=(ImageButton)findViewById(R.id.delete_btn);
		    btn.setOnClickListener(new AddAppointmentClickListener2(this,17));
		}
		  
		  // The header is shown at once from the intent values; onStart rebuilds it after loading
		  // the row.
		  Calendar calendar=Calendar.getInstance();
		  calendar.set(year,month,day,startHour,startMinute,0);
		  
		  String dayName = BackupUtils.formatDayName(calendar);

		  String sDate = BackupUtils.formatDate(calendar);

		  String sTime = BackupUtils.formatTime(getApplicationContext(), calendar);
		  String ent = dayName + " - " + sDate + " - " + sTime;

		  TextView txt = (TextView)findViewById(R.id.hdr_label);
		  txt.setText(ent);

		// Each view gets AddAppointmentClickListener2 with its own selector; the click behaviour
		// for each selector is defined in that class.
		findViewById(R.id.date_btn).setOnClickListener(new AddAppointmentClickListener2(this, 18));

	    findViewById(R.id.begin_time_btn_rl).setOnClickListener(new AddAppointmentClickListener2(this, 19));
		findViewById(R.id.end_time_btn_rl).setOnClickListener(new AddAppointmentClickListener2(this, 0));
	    
	    findViewById(R.id.vehicle_edit_ll).setOnClickListener(new AddAppointmentClickListener2(this, 15));
		findViewById(R.id.vehicle_owner_edit_ll).setOnClickListener(new AddAppointmentClickListener2(this, 16));
	    titleEdit=(EditText)findViewById(R.id.title_edit);
	    noteEdit=(EditText)findViewById(R.id.appt_note);

	    findViewById(R.id.employee_btn_ll).setOnClickListener(new AddAppointmentClickListener2(this, 1));
		((Button)findViewById(R.id.customer_group_sel_btn)).setOnClickListener(new AddAppointmentClickListener2(this, 2));
		((ImageButton)findViewById(R.id.edit_cu_group_btn)).setOnClickListener(new AddAppointmentClickListener2(this, 3));

	    findViewById(R.id.rsv_duration_btn_ll).setOnClickListener(new AddAppointmentClickListener2(this, 4));

		// a new appointment keeps its rtc timing in the placeholder row 0 until it is saved
		if (appointmentId >= 0) {
			rtcId = appointmentId;
		} else {
			rtcId = 0L;
			// When row 0 is absent or empty, a row with _id 0 is inserted with triggers disabled,
			// and rtcId takes the returned id.
			ContentValues cv = BackupUtils.loadReservation(0L, context, dbHelper);
			if (cv == null || cv.size()==0) {
				if (cv == null)
					{ cv = new ContentValues(); }
				cv.clear();
				cv.put("_id", Integer.valueOf(0));
				BackupUtils.setTriggersEnabled(self, dbHelper, 0);
				rtcId = AppUtils.insertReservation(cv, context, dbHelper);
				BackupUtils.setTriggersEnabled(self, dbHelper, 1);
			}
		}
		findViewById(R.id.rsv_rtc_duration_btn_ll).setOnClickListener(new AddAppointmentClickListener2(this, 5));
		// The helper shows the rtc duration of row rtcId on its button and is released in
		// onDestroy.
		rtcDurationHelper = new ResultCallback(self, dbHelper, handler, 
				(TextView) findViewById(R.id.rsv_rtc_duration_btn), rtcId, true);


	    findViewById(R.id.rsv_rmdmins_btn_ll).setOnClickListener(new AddAppointmentClickListener2(this, 6));
		findViewById(R.id.rsv_sms_rmdmins_btn_ll).setOnClickListener(new AddAppointmentClickListener2(this, 7));

		// A new entry takes its reminder defaults from config. A missing or non-numeric value
		// swallows the parse error and leaves -1, so -2 never reaches onStart for new entries.
		if(appointmentId==-1L) {
			reminderMinutes=-1;
			try {
      		reminderMinutes=Integer.parseInt(AppDatabaseSetup.getConfigValue(self, getString(R.string.appCfg_defaultRsvRmd)));
			}catch(Exception e){	
			}
			((TextView)findViewById(R.id.rsv_rmdmins_btn)).setText(BackupUtils.getReminderText(self, reminderMinutes));
			refreshReminderIcon();
			
			smsReminderMinutes=-1;
			try {
	    	smsReminderMinutes=Integer.parseInt(AppDatabaseSetup.getConfigValue(self, getString(R.string.appCfg_defaultRsvSmsRmd)));
			}catch(Exception e){	
	    	}
	    	((TextView)findViewById(R.id.rsv_sms_rmdmins_btn)).setText(BackupUtils.getReminderText(self, smsReminderMinutes));
			refreshSmsReminderIcon();
		}

		// The SMS reminder controls are hidden when the device cannot send SMS or when the useGsm
		// config value is "N".
		if (PhoneIntents.isSmsCapable(self)){
			String useSms = AppDatabaseSetup.getConfigValue(self, self.getString(R.string.app_cfg_param_useGsm));
			if (useSms.trim().equals("N")){
				findViewById(R.id.rsv_sms_rmd_lbl).setVisibility(View.GONE);
				findViewById(R.id.rsv_sms_rmdmins_btn_ll).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.rsv_sms_rmd_lbl).setVisibility(View.GONE);
			findViewById(R.id.rsv_sms_rmdmins_btn_ll).setVisibility(View.GONE);
		}

	    ImageView img = (ImageView)findViewById(R.id.ico_hrsep);
	    img.setOnClickListener(new AddAppointmentClickListener2(this, 8));
	    img = (ImageView)findViewById(R.id.ico_dt);
	    img.setOnClickListener(new AddAppointmentClickListener2(this, 9));
		img = (ImageView)findViewById(R.id.ico_hrsep2);
		img.setOnClickListener(new AddAppointmentClickListener2(this, 10));
		img = (ImageView)findViewById(R.id.ico_dt2);
		img.setOnClickListener(new AddAppointmentClickListener2(this, 11));
		img = (ImageView)findViewById(R.id.add_srvc_iv);
		img.setOnClickListener(new AddAppointmentClickListener2(this, 12));
		
		// The progress spinner starts hidden; the abort paths in handleButtonClick hide it again.
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.running_circle_progress_rl);
		rl.setVisibility(View.GONE);

		ImageButton okBtn2 = (ImageButton)findViewById(R.id.ok_btn);
		okBtn2.setOnClickListener(new AddAppointmentClickListener2(this, 13));
		findViewById(R.id.cancel_btn).setOnClickListener(new AddAppointmentClickListener2(this, 14));

		new FooterTimerController().attach(self);
	}

	/**
	 * Releases the rtc helper, zeroes the placeholder of a new entry, and closes the database
	 * last, because clearRtcSlot still needs dbHelper.
	 */
	@Override
	public final void onDestroy() {
		ResultCallback rtcDurationHelper = this.rtcDurationHelper;
		if (rtcDurationHelper != null) { rtcDurationHelper.release(); }
		if (appointmentId==-1L) 
			clearRtcSlot();
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	/**
	 * When handlePermissionResult returns nonzero for request code 3894 on Android 13 or later,
	 * the app notification settings page opens with request code 9999.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    new android.os.Handler();
	    if (AppUtils.handlePermissionResult(this, requestCode, permissions, grantResults) != 0
	    		&& requestCode == 3894 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		   	Intent settings=new Intent();
			settings.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			settings.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
			this.startActivityForResult(settings, 9999);	
	    }
	}

	/**
	 * Runs after onStart, so the reminder fields are already loaded when the permission check
	 * below runs.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		// The permission check is repeated when the user comes back from a settings screen. Once
		// a screen or dialog has been opened from here, it is not opened again on resume.
		if((reminderMinutes!=-1 || smsReminderMinutes!=-1) && !reminderPromptShown)
			reminderPromptShown = 1==ensureReminderPermissions();
	}

	/**
	 * For an existing entry it queries the row by _id and fills only the fields still holding
	 * their sentinel, so values changed on this screen survive when onStart runs again after
	 * returning from another screen. For a new entry it applies config defaults. Both paths then
	 * refresh every label.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		this.setTitle(getApplicationContext().getResources().getString(R.string.text_act_title_new_appointment));
		
		String tableName=reservationTable;
		DbHelper dbHelper = this.dbHelper;
		final Context context=self;
		if (appointmentId!=-1L){
			String[] columns = new String[] {
			getResources().getString(R.string.tc_rsv_year),
			getResources().getString(R.string.tc_rsv_month),
			getResources().getString(R.string.tc_rsv_day),
			getResources().getString(R.string.tc_rsv_hour),
			getResources().getString(R.string.tc_rsv_minute),
			getResources().getString(R.string.tc_rsv_end_hour),
			getResources().getString(R.string.tc_rsv_end_minute),
			getResources().getString(R.string.tc_rsv_duration),
			getResources().getString(R.string.tc_rsv_title),
			getResources().getString(R.string.tc_rsv_note),
			getResources().getString(R.string.tc_rsv_grp_id),
			getResources().getString(R.string.tc_rsv_state),
			getResources().getString(R.string.tc_rsv_reminder_mode),
			getResources().getString(R.string.tc_rsv_sms_reminder_mode),
			getResources().getString(R.string.tc_rsv_progress_note),
			getResources().getString(R.string.tc_rsv_vehicle_id),
			getResources().getString(R.string.tc_rsv_persons_list),
			getResources().getString(R.string.tc_rsv_emp_id),
			getResources().getString(R.string.tc_rsv_srvcs)
			};
			String selection = "_id = ?";
		    String[] selectionArgs = {""+appointmentId};
		    SQLiteDatabase db=dbHelper.getReadableDatabase();
		    Cursor cursor=db.query(tableName, columns, selection, selectionArgs, null, null, null, null);
		    {
				if(cursor!=null && cursor.moveToFirst()){
					// Each field is copied from the row only while it is still -1, so values from
					// the intent take precedence over the stored ones.
					if(year==-1)
					year=cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_year)));
					if(month==-1)
					month=cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_month)));
					if(day==-1)
					day=cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_day)));

					if(startHour==-1)
					startHour=cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_hour)));
					if(startMinute==-1)
					startMinute=cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_minute)));
					if(endHour==-1)
					endHour=cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_end_hour)));
					if(endMinute==-1)
					endMinute=cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_end_minute)));

					if(durationMinutes==-1)
					durationMinutes=cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_duration)));
					
					if(employeeId==-1L)
					employeeId=cursor.getLong(cursor.getColumnIndex(getString(R.string.tc_rsv_emp_id)));

					if (serviceCodes.equals("?"))
					serviceCodes=cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.tc_rsv_srvcs)));

					// The stored reminder is used only while the value is still -2; the button
					// text and icon are refreshed either way.
					if(reminderMinutes==-2)
						reminderMinutes=cursor.getInt(cursor.getColumnIndex(getResources().getString(R.string.tc_rsv_reminder_mode)));
					((TextView)findViewById(R.id.rsv_rmdmins_btn)).setText(BackupUtils.getReminderText(context, reminderMinutes));
					refreshReminderIcon();

					if(smsReminderMinutes==-2)
						smsReminderMinutes=cursor.getInt(cursor.getColumnIndex(getResources().getString(R.string.tc_rsv_sms_reminder_mode)));
					((TextView)findViewById(R.id.rsv_sms_rmdmins_btn)).setText(BackupUtils.getReminderText(context, smsReminderMinutes));
					refreshSmsReminderIcon();

					// Title and note are filled only when the field is blank, so text typed before
					// the restart is kept.
					String label=cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.tc_rsv_note)));
					if(titleEdit.getText().toString().trim().length()==0)
					titleEdit.setText(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.tc_rsv_title))));
					if(noteEdit.getText().toString().trim().length()==0)
					noteEdit.setText(label);
			     	
					Calendar calendar=Calendar.getInstance(); 
					calendar.set(year,month,day,startHour,startMinute,0);
					int state =cursor.getInt(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_state)));
					// A cached entry gets gray date and time labels, a yellow header wrapped in
					// "**" markers, and readOnly set to true.
					if (state==getApplicationContext().getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE) ) {
					    ((Button)findViewById(R.id.date_btn)).setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textGrayColor));
					    ((TextView)findViewById(R.id.begin_time_btn)).setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textGrayColor));
					    ((TextView)findViewById(R.id.end_time_btn)).setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textGrayColor));
					    TextView txt2=(TextView)findViewById(R.id.hdr_label);
					    txt2.setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textYellowColor));
					    
					  	TextView tv = (TextView) findViewById(R.id.hdr_label);
						String dayName = BackupUtils.formatDayName(calendar);
						String sDate = BackupUtils.formatDate(calendar);
						String sTime = BackupUtils.formatTime(getApplicationContext(), calendar);
						tv.setText("** " + dayName + " - " + sDate + " - " + sTime + " **");
						readOnly=true;
					} else{
					    ((Button)findViewById(R.id.date_btn)).setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textWhiteColor));
					    ((TextView)findViewById(R.id.begin_time_btn)).setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textWhiteColor));
					    ((TextView)findViewById(R.id.end_time_btn)).setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textWhiteColor));
					    TextView txt2=(TextView)findViewById(R.id.hdr_label);
					    txt2.setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textWhiteColor));
					    
					  	TextView tv = (TextView) findViewById(R.id.hdr_label);
						String dayName = BackupUtils.formatDayName(calendar);
						String sDate = BackupUtils.formatDate(calendar);
						String sTime = BackupUtils.formatTime(getApplicationContext(), calendar);
						tv.setText(dayName + " - " + sDate + " - " + sTime);
					}
					
					
					// === Load vehicleId if any
					if (vehicleId==-2 && cursor.getLong(cursor.getColumnIndex(context.getString(R.string.tc_rsv_vehicle_id)))>=0) {
						vehicleId = cursor.getLong(cursor.getColumnIndex(context.getString(R.string.tc_rsv_vehicle_id)));
						ContentValues cv= BackupUtils.loadVehicle(vehicleId, context, dbHelper);
						((TextView)findViewById(R.id.vehicle_reg_no_tv)).setText(cv.getAsString(getString(R.string.tc_veh_registration_no)));
						// A vehicle with an owner (id 0 or more) also sets the customer and the
						// customer name label.
						if (cv.getAsLong(getString(R.string.tc_veh_owner_id)) >= 0) {
							customerId = cv.getAsLong(getString(R.string.tc_veh_owner_id));
							((TextView)findViewById(R.id.customer_tv)).setText(AppUtils.getUserDisplayName(2, customerId, context, dbHelper));
						}
					}
					// With no customer from the vehicle, the first id in the persons list becomes
					// the customer; an empty list leaves -2.
					if (customerId== -2) {						
						final String s = cursor.getString(cursor.getColumnIndex(context.getString(R.string.tc_rsv_persons_list)));
						ArrayList list = BackupUtils.parseIdList(s);
						if (list.size() > 0) {
							customerId = (Long) list.get(0);
							((TextView) findViewById(R.id.customer_tv)).setText(AppUtils.getUserDisplayName(2, customerId, context, dbHelper));
						}						
					}
					// === Load groupId if it was not set yet
					if (groupId == -1) {
						setGroup(cursor.getLong(cursor.getColumnIndex(context.getString(R.string.tc_rsv_grp_id))));
					}
					// === put progress note into field from db
					if (((EditText)findViewById(R.id.progress_edit)).getText().toString().trim().length()==0) {
						((EditText)findViewById(R.id.progress_edit)).setText(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.tc_rsv_progress_note))));
					}
				}				
				if(cursor!=null) cursor.close();
				
				// Taken only on the first onStart, after every field has been loaded, so later
				// restarts keep the original slot for the comparison made at save time.
				if(origYear == null) 		origYear = Integer.valueOf(year);
				if(origMonth == null) 		origMonth= Integer.valueOf(month);
				if(origDay == null) 			origDay = Integer.valueOf(day);
				if(origStartHour == null) 	origStartHour = Integer.valueOf(startHour);
				if(origStartMinute == null) 	origStartMinute = Integer.valueOf(startMinute);
				if(origDuration == null)		origDuration = Integer.valueOf(durationMinutes);
				if(origGroupId == null)			origGroupId = Long.valueOf(groupId);
				if(origReadOnly == null) 			origReadOnly = Boolean.valueOf(readOnly);
				if(origEmployeeId == null)	origEmployeeId = Long.valueOf(employeeId);
			}
		} else {
			// A new entry takes the configured default duration, or the slot size when that
			// default is "0", and the end time is derived from it below.
			if (durationMinutes==-1) {
			    if (AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_defaultRsvDur)).equals("0"))
			    	durationMinutes= Integer.parseInt(AppDatabaseSetup.getConfigValue(context, context.getString(R.string.app_cfg_param_time_slot_size)));
			    else
			    durationMinutes= Integer.parseInt(AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_defaultRsvDur)));
				int[] arr2=new int[2];
				// The end is start plus duration in minutes: 9:50 plus 30 gives 620, that is hour
				// 10 and minute 20. No wrap at midnight is applied, so 23:30 plus 60 gives end
				// hour 24.
				int minuteSum=startHour*60+startMinute+durationMinutes;
				arr2[0]=minuteSum/60;           //end hour
				arr2[1]=minuteSum%60;           //end minute
				endHour=arr2[0];
				endMinute=arr2[1];
			}

			// A new entry starts with an empty service list, which save then writes as an empty
			// string.
			if (serviceCodes.equals("?")) serviceCodes="";
			
			// Without a group yet, the app default group is used.
			if (groupId== -1) {
				groupId = AppUtils.getDefaultGroupId(getApplicationContext());
			}
			
			if (vehicleId==-2) {
				((TextView)findViewById(R.id.vehicle_reg_no_tv)).setText("");
			} 
			if(customerId== -2) {
				((TextView)findViewById(R.id.customer_tv)).setText("");
			}
		}
		
		// Both paths end by applying the group and rebuilding the service and duration labels.
		setGroup(groupId);
		refreshServiceList();
		refreshDurationLabel();

		if (reminderMinutes==-2) {  //default no reminder
			reminderMinutes = -1;
			((TextView)findViewById(R.id.rsv_rmdmins_btn)).setText(BackupUtils.getReminderText(context, reminderMinutes));
			refreshReminderIcon();
		}
		if (smsReminderMinutes==-2) {  //default no reminder
			smsReminderMinutes = -1;
			((TextView)findViewById(R.id.rsv_sms_rmdmins_btn)).setText(BackupUtils.getReminderText(context, smsReminderMinutes));
			refreshSmsReminderIcon();
		}

		refreshDateLabels();
		refreshEmployeeLabel();
		refreshVehicleViews();
		refreshCustomerLabel();
	}

	/**
	 * -2 hides the name and dims the icon to 0.6. A known customer shows the name at full opacity;
	 * an empty or null name leaves the views as they were.
	 */
	public final void refreshCustomerLabel() {
		long customerId = this.customerId;
		if (customerId==-2L) {				
			((TextView)findViewById(R.id.customer_tv)).setVisibility(View.GONE);
			findViewById(R.id.customer_ico).setAlpha((float) 0.6);
			return;
		}
		String name = AppUtils.getUserDisplayName(2, customerId, self, dbHelper);
		if (name!=null && !name.isEmpty())  {
			((TextView)findViewById(R.id.customer_tv)).setText(name);
			((TextView)findViewById(R.id.customer_tv)).setVisibility(View.VISIBLE);
			findViewById(R.id.customer_ico).setAlpha((float) 1.0);
		}
	}

	/**
	 * The label shows the span from start to end, not durationMinutes.
	 */
	public final void refreshDurationLabel() {
		TextView btn=((TextView)self.findViewById(R.id.rsv_duration_btn));
		int durMins = BackupUtils.getMinutesBetween(startHour,startMinute,endHour,endMinute);

		btn.setText(BackupUtils.formatDuration(self, durMins));       
	}

	/**
	 * Shows "-" when no employee is set, and stops when the employee row is not found. Otherwise
	 * it shows the name, reloads config and checks for an overlapping reservation, enabling or
	 * dimming the OK button to match.
	 */
	public final void refreshEmployeeLabel() {
		if(employeeId==-1L){
			((TextView)findViewById(R.id.employee_btn)).setText("-");
		    return;
		}
		if (BackupUtils.loadEmployee(employeeId, self, dbHelper).size()==0)
			return;
		((TextView)findViewById(R.id.employee_btn)).setText(BackupUtils.employeeName(employeeId, self, dbHelper));
		AppDatabaseSetup.loadConfig(self);
		
		// A conflict makes OK unclickable and dims it to 0.7, so no save can start for an
		// overlapping slot.
		boolean conflictExists = AppUtils.isWithinReservation(self, dbHelper, employeeId, year, month, day, startHour, startMinute, durationMinutes);
		if (conflictExists){
			((ImageButton)findViewById(R.id.ok_btn)).setClickable(false);
			((ImageButton)findViewById(R.id.ok_btn)).setAlpha((float)0.7);
		}
		else{
			((ImageButton)findViewById(R.id.ok_btn)).setClickable(true);
			((ImageButton)findViewById(R.id.ok_btn)).setAlpha((float)1.0);
		}
	}

	/**
	 * The icon is chosen from the reminder value, so "no reminder" (-1) and set reminders show
	 * different clocks.
	 */
	public final void refreshReminderIcon() {
		((ImageView)findViewById(R.id.rsv_rmdmins_btn_ico)).setImageResource(BackupUtils.getClockIcon(self, reminderMinutes));
	}

	public final void refreshSmsReminderIcon() {
		((ImageView)findViewById(R.id.rsv_sms_rmdmins_btn_ico)).setImageResource(BackupUtils.getClockIcon(self, smsReminderMinutes));
	}

	/**
	 * Without a vehicle, both type icons are shown dimmed to 0.4 and the registration is hidden.
	 * With a vehicle, its registration is shown, and its owner becomes the customer when the owner
	 * has a non-empty name; the customer label itself is not refreshed here.
	 */
	public final void refreshVehicleViews() {
		if (vehicleId==-2L) {				
			findViewById(R.id.car_ico).setAlpha((float) 0.4);
			findViewById(R.id.motorbike_ico).setAlpha((float) 0.4);
			findViewById(R.id.car_ico).setVisibility(View.VISIBLE);
			findViewById(R.id.motorbike_ico).setVisibility(View.VISIBLE);
			findViewById(R.id.vehicle_reg_no_tv).setVisibility(View.GONE);
		} else {
			findViewById(R.id.car_ico).setAlpha((float) 1.0);
			findViewById(R.id.motorbike_ico).setAlpha((float) 1.0);
			ContentValues cv= BackupUtils.loadVehicle(vehicleId, self, dbHelper);
			((TextView)findViewById(R.id.vehicle_reg_no_tv)).setText(cv.getAsString(getString(R.string.tc_veh_registration_no)));
			findViewById(R.id.vehicle_reg_no_tv).setVisibility(View.VISIBLE);
			// Type 0 hides the motorbike icon and type 1 hides the car icon; any other type leaves
			// both icons showing.
			if (cv.getAsInteger(getString(R.string.tc_veh_type))== 0) {
				findViewById(R.id.motorbike_ico).setVisibility(View.GONE);
			}
			else if (cv.getAsInteger(getString(R.string.tc_veh_type))== 1) {
				findViewById(R.id.car_ico).setVisibility(View.GONE);				
			}
			long tempCustomerID = cv.getAsLong(getString(R.string.tc_veh_owner_id));
			if (tempCustomerID>= 0)
			{
				String customerName = AppUtils.getUserDisplayName(2, cv.getAsLong(getString(R.string.tc_veh_owner_id)), self, dbHelper);
				if (customerName!=null && !customerName.isEmpty()) {
					customerId = tempCustomerID;
				}
			}
		}
	}

	/**
	 * An unknown group id, for which getGroupValuesById returns null, leaves both the button and
	 * the field unchanged. The parameter shadows the field of the same name.
	 */
	public final void setGroup(long groupId) {
		DbHelper dbHelper = this.dbHelper;
		AddAppointmentActivity context = self;
		ContentValues cv = AppUtils.getGroupValuesById(groupId, context, dbHelper);
		if (cv == null)
			return;
		((Button)(context.findViewById(R.id.customer_group_sel_btn))).setBackgroundResource(AppUtils.getServantIconRes(context, cv.getAsInteger(context.getString(R.string.tc_cugrp_const_id))));
		((Button)(context.findViewById(R.id.customer_group_sel_btn))).setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textWhiteColor));
		((Button)(context.findViewById(R.id.customer_group_sel_btn))).setText(cv.getAsString(context. getString(R.string.tc_cugrp_name)));
		// The field changes only after the group is found and the button is updated, so a failed
		// lookup keeps the previous group.
		this.groupId = groupId;
	}
}
