package gmin.app.reservations.ts.free;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.backup2.AppUtils;
import app.backup2.ContactsLoadTask;
import app.backup2.DbHelper;

import gmin.app.reservations.ts.free.history.DlgAddHistClosingComment;
import gmin.app.reservations.ts.free.vehicles.ActVehicle;
import gmin.app.reservations.ts.free.vehicles.ActVehiclesList;

/**
 * One click listener for the OK and close buttons of several screens; the kind picks the branch
 * and fixes how the target is cast.
 */
public final class ActionClickListener implements View.OnClickListener {

	public final int kind;
	public final Object target;

	public ActionClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 5: {
			// new vehicle; an owner filter of the list becomes the owner of the new vehicle
			ActVehiclesList list = (ActVehiclesList) target;
			Intent intent = new Intent(list.activity, ActVehicle.class);
			// -2 means no owner filter. Any other value goes to the vehicle screen as "oid".
			if (list.ownerId != -2L)
				intent.putExtra("oid", list.ownerId);
			list.startActivity(intent);
			break;
		}
		case 8: {
			ActGroupMenuItems act = (ActGroupMenuItems) target;
			act.setResult(Activity.RESULT_OK);
			act.finish();
			break;
		}
		case 9:
			((PopupWindow) target).dismiss();
			break;
		case 10:
			((LogViewActivity) target).finish();
			break;
		case 11: {
			// the checked contacts are imported off the UI thread; the task closes the screen
			PhoneContactsListAct act = (PhoneContactsListAct) target;
			// Passes the activity's self field; the task does the import and closes the screen.
			new ContactsLoadTask(act.self, 0).execute();
			break;
		}
		case 12:
			((PhotoView2Act) target).finish();
			break;
		case 13: {
			// the checked person ids go back as "id,id,..." under the same extra they came in
			SelPersonsAct act = (SelPersonsAct) target;
			StringBuilder ids = new StringBuilder();
			// No selected ids gives an empty string. Ids appear in the collection's iteration
			// order.
			for (Object id : act.selectedIds) {
				if (ids.length() > 0)
					ids.append(",");
				ids.append(id);
			}
			Intent data = new Intent();
			data.putExtra("idss", ids.toString());
			data.putExtra("svi", act.serviceId);
			act.setResult(Activity.RESULT_OK, data);
			act.finish();
			break;
		}
		case 14: {
			UpdateServantActivity act = (UpdateServantActivity) target;
			// -1 means there is no group to update. The screen still returns RESULT_OK with that
			// id.
			if (act.servantId != -1) {
				ContentValues values = new ContentValues();
				values.put(act.getString(R.string.tc_cugrp_name), act.nameEdit.getText().toString().trim());
				values.put(act.getString(R.string.tc_cugrp_note), act.noteEdit.getText().toString().trim());
				// Opened for this single write and closed right after it.
				DbHelper dbh = new DbHelper(act.getApplicationContext());
				AppUtils.updateGroup(act.servantId, values, act, dbh);
				dbh.close();
			}
			Intent data = new Intent();
			data.putExtra("servant_db_id", act.servantId);
			act.setResult(Activity.RESULT_OK, data);
			act.finish();
			break;
		}
		case 17: {
			DlgAddHistClosingComment dlg = (DlgAddHistClosingComment) target;
			ContentValues values = new ContentValues();
			// The comment is stored as typed, not trimmed.
			values.put(dlg.getString(R.string.tc_hist_closing_comment),
					((EditText) dlg.findViewById(R.id.comment_et)).getText().toString());
			AppUtils.updateHistory(dlg.entryId, values, dlg.activity, dlg.dbHelper);
			// The keyboard is hidden before the dialog finishes.
			dlg.hideKeyboard();
			dlg.setResult(Activity.RESULT_OK);
			dlg.finish();
			break;
		}
		// Any other kind ignores the click.
		default:
			break;
		}
	}
}
