/*
 * Handler callback for the group reservation search screen, where kind chooses the message family.
 * Kind 0 takes a selected id from msg.obj, shows it, and reruns the search. Kind 1 handles the
 * delete and save options carried in arg1. Any other kind recounts checked rows and reruns the
 * search after OK. All kinds share the activity's mode, selectedId, date range and filter values.
 */
package app.backup2;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.absences.ui.HtmlExporter;
import app.permission.PermissionHelper;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchGroupReservationActivity;

import java.util.Locale;

public final class SearchGroupMessageHandler implements Handler.Callback {
	public final int kind;
	public final SearchGroupReservationActivity activity;
	public SearchGroupMessageHandler(SearchGroupReservationActivity a, int kind) {
		this.kind=kind;
		this.activity=a;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch(kind){
		case 0:
			// msg.obj must be a non-null Long, because unboxing null throws NullPointerException.
			long id = (Long)msg.obj;
			SearchGroupReservationActivity localactivity = activity;
			// Mode 0 looks the group up and stores its id as the selection. Other modes only call
			// showEmployeeName, so selectedId keeps whatever value that call leaves.
			if (localactivity.mode == 0){
				ContentValues values = AppUtils.getGroupValuesById(id, localactivity.getApplicationContext(), localactivity.dbHelper);
				String groupName = values.getAsString(localactivity.getResources().getString(R.string.tc_cugrp_name));
				localactivity.serviceButton.setTextColor(Color.WHITE);
				int constid = values.getAsInteger(localactivity.getResources().getString(R.string.tc_cugrp_const_id)); 
				localactivity.serviceButton.setBackgroundResource(AppUtils.getServantIconRes(localactivity.getApplicationContext(), constid));
				
				localactivity.serviceButton.setTextColor(Color.WHITE);
				localactivity.serviceButton.setText(groupName);
				localactivity.selectedId = id;
			}else
			localactivity.showEmployeeName(id);
			// The search runs only when selectedId is not -1.
			if (localactivity.selectedId != -1){
				localactivity.runSearch((ImageView) localactivity.findViewById(R.id.search_btn));;
			}
			return true;
		case 1:
			boolean result = true;
			localactivity = activity;
			
			switch(msg.arg1){
			case R.id.srch_opt_del:
		        // Delete acts only when result rows exist. It first clicks search to refresh them,
		        // then switches selection mode.
		        if (((LinearLayout)localactivity.activity.findViewById(R.id.cb_rows_ll)).getChildCount() > 0){
					localactivity.findViewById(R.id.search_btn).performClick();
					
					BackupUtils.toggleSelectionMode(localactivity.activity);
				}
				break;
				
			case R.id.srch_opt_save:
				// With no selection the message reports unhandled. A missing directory permission
				// triggers a request and ends the step as handled, and nothing here retries the
				// save.
				if (localactivity.selectedId == -1){
					result = false;
					break;
				}
				if (!PermissionHelper.hasAppDirAccess(localactivity.activity)) {
					PermissionHelper.requestAppDirAccess(localactivity.activity);
					break;
				}
				if (localactivity.mode == 0){
					// The file name is the service button text with spaces turned into
					// underscores, then the from and to dates, each as year, month and day digits.
					// The parts are joined by hyphens and the name ends in .html, e.g. "Team A"
					// gives Team_A-<from>-<to>.html.
					HtmlExporter.exportGroupReport(localactivity.activity, localactivity.dbHelper
							, localactivity.selectedId
							, localactivity.fromDate, localactivity.toDate
							, localactivity.filterValues.getAsString(localactivity.getResources().getString(R.string.app_cfg_param_bcp_path))
							, localactivity.serviceButton.getText().toString().replace(" ", "_")
									+ "-" + String.format(Locale.getDefault(), "%tY%tm%td",  localactivity.fromDate, localactivity.fromDate, localactivity.fromDate)
									+ "-" + String.format(Locale.getDefault(), "%tY%tm%td",  localactivity.toDate, localactivity.toDate, localactivity.toDate)
									+ ".html");
				}else
					if (localactivity.mode == 1){
						// Mode 1 writes the employee report with the same naming, and any other
						// mode writes nothing.
						HtmlExporter.exportEmployeeReport(localactivity.activity, localactivity.dbHelper
								, localactivity.selectedId
								, localactivity.fromDate, localactivity.toDate
								, localactivity.filterValues.getAsString(localactivity.getResources().getString(R.string.app_cfg_param_bcp_path))
								, localactivity.serviceButton.getText().toString().replace(" ", "_")
										+ "-" + String.format(Locale.getDefault(), "%tY%tm%td",  localactivity.fromDate, localactivity.fromDate, localactivity.fromDate)
										+ "-" + String.format(Locale.getDefault(), "%tY%tm%td",  localactivity.toDate, localactivity.toDate, localactivity.toDate)
										+ ".html");
					}
				
				
				break;
			default:
				break;
			}
			
			
			return result;
		default:
			if (msg.arg1 == R.id.ok_btn){
				localactivity = activity;
				
				
				// Checked rows are counted before the search reruns. Any other arg1 returns false.
				BackupUtils.countCheckedRows(localactivity.activity, localactivity.dbHelper, false);
				localactivity.runSearch((ImageView) localactivity.findViewById(R.id.search_btn));;
				return true;
			}
			return false;
		}
	}
}
