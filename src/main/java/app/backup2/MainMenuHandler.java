/*
 * Handler callback for the main calendar activity, where kind fixes which message family it
 * serves. Kind 0 reacts to menu option ids in arg1, kind 1 applies an employee filter, kind 2
 * schedules a delayed task, kinds 3 and 4 delete the selected appointment after OK, and any other
 * kind handles the four search choices offered by the popup that kind 0 opens. It reads the
 * activity's public selection state: date, view days, selected employee and selected hour button.
 */
package app.backup2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.CustomersActivity;
import gmin.app.reservations.ts.free.MassMessageActivity2;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rpt.SelRsvItems4rptDlg;
import gmin.app.reservations.ts.free.srch2.SearchResourceRsv_v2;
import gmin.app.reservations.ts.free.srch2.SearchRsv_v2;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;
import gmin.app.reservations.ts.free.vehicles.ActVehiclesList;
import app.recycler.DelayedTask;

public final class MainMenuHandler implements Handler.Callback{
	public final int kind;
	public final CsAppMl21Activity activity;
	public MainMenuHandler(CsAppMl21Activity a, int kind){
		this.kind=kind;
		activity=a;
	}
	@Override
	public final boolean handleMessage(Message msg) {
		switch(kind){
		case 0:
			switch(msg.arg1){
			case R.id.app_opt_dayWeekSwitch:
				// cycles the view through 7, 14 and 31 days, each with its own scale
				SharedPreferences viewPrefs = activity.getSharedPreferences(activity.getPackageName(), 0);
				SharedPreferences.Editor viewPrefsEditor = viewPrefs.edit();
				// The stored scale defaults to 1 when none has been saved. If the configured days
				// are not 7, 14 or 31, neither the days nor the scale change, but the scale is
				// still written back.
				float scale = viewPrefs.getFloat(activity.getString(R.string.shPref_scaleDivider), 1);
				// The configured view days must parse as an integer, or NumberFormatException
				// escapes handleMessage. Example: 14 becomes 31 with scale 2, and 31 wraps round
				// to 7 with scale 1.
				int vd =Integer.parseInt(activity.settingsHelper.readConfigValue(activity.contextRef.getString(R.string.app_cfg_param_view_days)));
				if (vd == 7){
					CsAppMl21Activity.setViewDays(activity,14 );
					scale = 1.5f;	
				}else {
					if (vd == 14) {
						CsAppMl21Activity.setViewDays(activity,31 );
						scale = 2f;	
					}else{
						if (vd == 31) {
							CsAppMl21Activity.setViewDays(activity,7 );
							scale = 1f;	
						}
					}	
				}
				viewPrefsEditor.putFloat(activity.getString(R.string.shPref_scaleDivider), scale);
				viewPrefsEditor.commit();

				// The activity is recreated rather than redrawn. The selected date travels in y, m
				// and d so the new instance opens on the same day, and the fade replaces the
				// default transition.
				Intent intent = new Intent(activity.activityRef, activity.activityRef.getClass());
				intent.putExtra("y", activity.selectedYear);
				intent.putExtra("m", activity.selectedMonth);
				intent.putExtra("d", activity.selectedDay);
				activity.activityRef.finish();
				activity.activityRef.startActivity(intent);
				activity.activityRef.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				break;
			case R.id.app_opt_search:
				// The four button ids listed here are the same ids that the default kind of this
				// handler switches on.
				AppUtils.showPopupMenu(
					activity.contextRef
					, activity.dateArrowLeftClick
					, R.layout.app_opt_search_sel_dlg
					, new int[]{R.id.searchbycustomer_btn, R.id.searchbyemployee_btn, R.id.searchbygroup_btn, R.id.searchbytext_btn}
					, activity.contextRef.getString(R.string.text_search)
					, activity.findViewById(R.id.date_buttonH));				
				break;
			case R.id.app_opt_customers:
				activity.startActivityForResult(new Intent(activity, CustomersActivity.class)
						,activity.getResources().getInteger(R.integer.APP_CUSTOMERS_ACTIVITY_ID)
					);				

				break;
			case R.id.app_opt_save2file:
				// The report picker receives the visible date, the view day count and the selected
				// employee id, and replies with request code 17482.
				Intent i5 = new Intent(activity.contextRef, SelRsvItems4rptDlg.class);
				i5.setAction(Intent.ACTION_PICK);
				i5.putExtra("y", activity.selectedYear);
				i5.putExtra("m", activity.selectedMonth);
				i5.putExtra("d", activity.selectedDay);
				i5.putExtra("vd", activity.viewDays);
				i5.putExtra("ei", CsAppMl21Activity.selectedEmployeeId);
				activity.startActivityForResult(i5, 17482);				
				break;
			case R.id.app_opt_settings:
				activity.startActivityForResult(new Intent(activity, AppConfigActivity.class)
						,activity.getResources().getInteger(R.integer.APP_CONFIG_ACTIVITY_ID)
						);				
				
				break;
			case R.id.app_opt_tasks:
				activity.startActivityForResult(new Intent(activity, ToDoTasksActivity.class)
						,activity.getResources().getInteger(R.integer.TODOTASKLIST_ACTIVITY_ID)
						);				
				
				break;
			case R.id.app_opt_grpmsg:
				Intent i7 = new Intent(activity.contextRef, MassMessageActivity2.class);
				i7.setAction(Intent.ACTION_PICK);
				activity.startActivity(i7);
				break;
			case R.id.app_opt_employee:
				Intent i4 = new Intent(activity, ActVehiclesList.class);
				i4.putExtra("md", 0);				
				activity.startActivityForResult(i4
						,activity.getResources().getInteger(R.integer.EMPLOYEES_SCHEDULE_ACTIVITY_ID));				
			break;
			}
			// Kind 0 reports every message as handled, even one whose arg1 matches no option.
			return true;
		case 1:
			// A null payload is ignored. A payload that is not a Long, or any exception from
			// setEmployeeFilter, is caught and swallowed.
			if(msg.obj!=null){
			try{
				Long eid = (Long)msg.obj;
				activity.setEmployeeFilter(true, eid);
			}catch(Exception ex){
				// payload is not an employee id
			}
			}
			return true;
		case 2:
			// Only arg1 equal to 1 posts the task, to run 300 ms later on a Handler bound to the
			// calling thread's Looper. The message is left unhandled either way.
			if(msg != null && msg.arg1 == 1){
				new Handler().postDelayed(new DelayedTask(11, this), 300);
				
			}
			return false;
		case 3:
			switch(msg.arg1){
			case R.id.ok_btn:
				// The selected hour button must be a PlainButton, and its stopMillis identifies
				// the appointment to delete. The whole grid is then reloaded for the selected date
				// and employee.
				CsAppMl21Activity.deleteAppointment(activity, ((PlainButton)CsAppMl21Activity.selectedHourButton).stopMillis);
				BackupUtils.loadScheduleGrid(activity.contextRef, activity.dbHelper, activity.settingsHelper
						, activity.uiHandler, activity.selectedYear, activity.selectedMonth, activity.selectedDay
						, CsAppMl21Activity.selectedEmployeeId);
				break;
			}
			return false;
		case 4:
			switch(msg.arg1){
			case R.id.ok_btn:
				// Unlike kind 3, this removes only the deleted button from cache_layout instead of
				// reloading the grid.
				CsAppMl21Activity.deleteAppointment(activity, ((PlainButton)CsAppMl21Activity.selectedHourButton).stopMillis);
				((LinearLayout)activity.findViewById(R.id.cache_layout)).removeView((PlainButton)CsAppMl21Activity.selectedHourButton);
				break;
			}
			return false;				
		default:{
			switch(msg.arg1){
			case R.id.searchbycustomer_btn:
				activity.startActivityForResult(new Intent(activity, SearchRsv_v2.class)
					,activity.getResources().getInteger(R.integer.SEARCH_RESERVATIONS_ACTIVITY_ID)
					);				
				break;
			case R.id.searchbyemployee_btn:{
				Intent i = new Intent(activity, SearchResourceRsv_v2.class);
				// Employee search passes mode 2 under "m" and group search passes mode 1. Group
				// search also uses its own request code.
				i.putExtra("m", new Integer(2));
				activity.startActivityForResult(i
					,activity.getResources().getInteger(R.integer.SEARCH_RESERVATIONS_ACTIVITY_ID)
					);				
				break;}
			case R.id.searchbygroup_btn:{
				Intent i = new Intent(activity, SearchResourceRsv_v2.class);
				i.putExtra("m", new Integer(1));
				activity.startActivityForResult(i
					,activity.getResources().getInteger(R.integer.SEARCH_GROUP_RESERVATIONS_ACT_ID)
					);				
				break;}
			case R.id.searchbytext_btn:{
				Intent i = new Intent(activity, SearchRsv_v2.class);
				String[] arr = SearchRsv_v2.searchModes;
				i.putExtra("md", 1);
				activity.startActivityForResult(i
						,activity.getResources().getInteger(R.integer.SEARCH_RESERVATIONS_ACTIVITY_ID)
						);				
				break;}
			}
			return true;
			}
		}
	}
}
